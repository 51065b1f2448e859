package com.renvitro.apps.mvp.event.list.callback;

import com.renvitro.apps.data.beans.BaseBean;
import com.renvitro.apps.data.beans.EventListBean;

/**
 * Callbacks a list screen receives from its presenter, one per result kind or UI event.
 */
public interface EventListView {
    public void onLoadError(String msg, String SessionId);
    public void onEventsLoaded(EventListBean bean, int pos);
    public void onDeleted(BaseBean base, String msg);
    public void onPageLoadFailed(int code);
    public void onDeleteError(String tip, String msg);
    public void deleteEventAt(int index);
}
