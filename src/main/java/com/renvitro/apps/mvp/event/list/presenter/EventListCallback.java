/*
 * Carries results from EventListModel back to its caller. The int arguments are the requested page
 * parsed from the string that was sent.
 */
package com.renvitro.apps.mvp.event.list.presenter;

import com.renvitro.apps.data.beans.BaseBean;
import com.renvitro.apps.data.beans.EventListBean;

public interface EventListCallback {

    void onEventsLoaded(EventListBean result, int currentPage);

    void onRequestError(String errorCode, String msg);

    void onDeleteSuccess(BaseBean result, String eventId);

    void onDeleteError(String errorCode, String msg);

    void onPageLoadFailed(int position);

}
