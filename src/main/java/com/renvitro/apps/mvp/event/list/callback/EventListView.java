package com.renvitro.apps.mvp.event.list.callback;

import com.renvitro.apps.data.beans.BaseBean;
import com.renvitro.apps.data.beans.EventListBean;

/**
 * Callbacks a list screen receives from its presenter, one per result kind or UI event.
 */
public interface EventListView {
    public void onStringResult(String msg, String SessionId);
    public void onEventItemSelected(EventListBean bean, int pos);
    public void onBeanResult(BaseBean base, String msg);
    public void onRequestError(int code);
    public void onMessageReceived(String tip, String msg);
    public void onPageChanged(int index);
}
