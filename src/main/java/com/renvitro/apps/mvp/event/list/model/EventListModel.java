/*
 * Sends event-list and delete requests through ServiceApi and reports their outcome to an
 * EventListCallback. A list load first checks connectivity. When offline, it shows the no-network
 * dialog, reports onPageLoadFailed with the parsed page and closes the frame. Otherwise its
 * results go to onEventsLoaded or onRequestError, and onCompleted closes the frame. A delete shows
 * a loading dialog for the duration of the request and reports onDeleteSuccess with the event id
 * or onDeleteError. An offline delete only shows the dialog and makes no callback.
 */
package com.renvitro.apps.mvp.event.list.model;

import android.content.Context;

import com.renvitro.apps.data.beans.BaseBean;
import com.renvitro.apps.data.beans.EventListBean;
import com.renvitro.apps.data.httpservice.callback.HttpSubscriber;
import com.renvitro.apps.data.httpservice.callback.ResultCallback;
import com.renvitro.apps.data.serviceapi.ServiceApi;
import com.renvitro.apps.dialog.LoadDialog;
import com.renvitro.apps.mvp.base.BaseModel;
import com.renvitro.apps.mvp.event.list.presenter.EventListCallback;
import com.renvitro.apps.utils.DialogUtil;
import com.renvitro.apps.utils.NetUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;

/*
* 查询事件列表的数据层
*/

public class EventListModel extends BaseModel {

    public void loadEvents(final String userid, String state, final String page, final String pagesize,
                           final EventListCallback callback, final Context ctx,final PtrFrameLayout frame) {
        //判断是否有联网状态
        if (!NetUtil.getNetworkIsConnected(ctx)) {
            DialogUtil.showNoNetDialog(ctx);
            // Integer.valueOf throws NumberFormatException if page is not a decimal integer. The
            // fragment always builds it from an int.
            callback.onPageLoadFailed(Integer.valueOf(page));
            // frame is optional, and a null frame is skipped here and in onCompleted.
            if (frame!=null)frame.refreshComplete();
            return;
        }

        ServiceApi.getInstance(ctx)
                .getStateEventList(userid, state, page, pagesize, new HttpSubscriber(new ResultCallback() {
                    @Override
                    public void onSucceed(Object result) {
                        // The result is cast to EventListBean, so any other result type from this
                        // request would throw ClassCastException.
                        handleEvents((EventListBean) result);
                    }

                    public void handleEvents(EventListBean result) {
                        // The requested page is passed back so that the view can tell a replacing
                        // load (page 0) from an appending one.
                        callback.onEventsLoaded(result,Integer.valueOf(page));
                    }

                    @Override
                    public void onError(String errorCode, String msg) {
                        callback.onRequestError(errorCode, msg);
                    }

                    @Override
                    public void onCompleted() {
                        // The indicator is closed on completion, not only on success. The fragment
                        // also closes it in onEventsLoaded.
                        if (frame!=null)frame.refreshComplete();
                    }
                }, ctx));
    }

    public void deleteEvent(String orgid, final String eventId, final EventListCallback callback, Context ctx) {
        if (!NetUtil.getNetworkIsConnected(ctx)) {
            // No callback is made when offline, so the view shows no error toast and the row
            // stays.
            DialogUtil.showNoNetDialog(ctx);
            return;
        }
        final LoadDialog loadDialog = new LoadDialog(ctx);
        loadDialog.show();
        loadDialog.setLoadMsg("删除中...");

        ServiceApi.getInstance(ctx)
                .deleteEventDetail(orgid, eventId, new HttpSubscriber(new ResultCallback() {
                    @Override
                    public void onSucceed(Object result) {
                        handleDelete((BaseBean) result);
                    }

                    public void handleDelete(BaseBean result) {
                        // The id comes from the request argument, not from the response, so the
                        // view can remove the row whatever the body holds.
                        callback.onDeleteSuccess(result, eventId);
                    }

                    @Override
                    public void onError(String errorCode, String msg) {
                        callback.onDeleteError(errorCode, msg);
                    }

                    @Override
                    public void onCompleted() {
                        // The loading dialog is dismissed on completion, after the success or
                        // error callback.
                        loadDialog.dismiss();
                    }
                }, ctx));
    }
}
