/*
 * Callback interface for an event list view: it receives loaded pages, page or load errors,
 * deletion results and delete-at-position requests from its presenter.
 */
package com.renvitro.apps.mvp.event.list.callback;

import com.renvitro.apps.data.beans.BaseBean;
import com.renvitro.apps.data.beans.EventListBean;

public interface EventListView {
    public void onLoadError(String errorCode, String msg);
    public void onEventsLoaded(EventListBean result, int page);
    public void onDeleted(BaseBean result, String eventId);
    public void onPageLoadFailed(int page);
    public void onDeleteError(String errorCode, String msg);
    public void deleteEventAt(int position);
}
