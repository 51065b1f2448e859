/*
 * Runs the side effects of the event-processing screen. It fetches event detail over the network,
 * shows a permission error dialog and a photo viewer, and asks for runtime permissions. Detail
 * results go back through an EventProcessCallback. Dialog buttons and permission rationale go
 * straight to an EventProcessView. Each method builds its own request or dialog from the context
 * it is given.
 */
package com.renvitro.apps.mvp.event.process.model;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.renvitro.apps.R;
import com.renvitro.apps.data.beans.EventDetailBean;
import com.renvitro.apps.data.httpservice.callback.HttpSubscriber;
import com.renvitro.apps.data.httpservice.callback.ResultCallback;
import com.renvitro.apps.data.serviceapi.RenvitroServiceApi;
import com.renvitro.apps.dialog.Mydialog_interface;
import com.renvitro.apps.dialog.PhotoViewDialog;
import com.renvitro.apps.dialog.ShowMsgDialog;
import com.renvitro.apps.mvp.base.BaseModel;
import com.renvitro.apps.mvp.base.Constants;
import com.renvitro.apps.mvp.event.process.presenter.EventProcessCallback;
import com.renvitro.apps.mvp.event.process.view.EventProcessView;
import com.renvitro.apps.utils.NetUtil;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

public class EventProcessModel extends BaseModel {


    /**
     * When the device is offline, the request is skipped and the no-network dialog is shown
     * instead. In that case neither callback method is called, so the caller gets no result at
     * all.
     */
    public void requestEventDetail(String platform, String eventId, final EventProcessCallback callback, Context context) {

        if (!NetUtil.getNetworkIsConnected(context)) {
            Constants.showNoNetDialog(context);
            return;
        }

        RenvitroServiceApi.getInstance(context).getEventDetail(platform, eventId, new HttpSubscriber(new ResultCallback() {
            @Override
            public void onSucceed(Object o) {
                // The subscriber hands back an untyped object, which is cast here to
                // EventDetailBean; any other type would throw ClassCastException.
                loadDetail((EventDetailBean) o);
            }


            public void loadDetail(EventDetailBean bean) {
                callback.onDetailLoaded(bean);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                callback.onDetailError(errorCode, errorMessage);
            }

            @Override
            public void onCompleted() {

            }

        }, context));

    }


    /**
     * Each button first dismisses the dialog and then reports the choice to the view: yes calls
     * onDialogConfirmed and no calls onDialogCancelled.
     */
    public void showPermissionErrorDialog(Context mContext, EventProcessView callback) {
        ShowMsgDialog mydialog = new ShowMsgDialog(mContext, R.style.ShowMsgDialog);
        mydialog.init("录音播放打开出错，请允许使用录音播放权限", new Mydialog_interface(mydialog) {
            @Override
            public void onMyyes(Dialog dialog) {
                dialog.dismiss();
                callback.onDialogConfirmed();
            }

            @Override
            public void onMyno(Dialog dialog) {
                dialog.dismiss();
                callback.onDialogCancelled();
            }

        });
        mydialog.show();
    }

    @Override
    public void showPhotoViewDialog(Context mContext, List<String> resultList, int position) {
        PhotoViewDialog po = new PhotoViewDialog(mContext);
        po.setData(resultList);
        po.show();
        // The start page is chosen only after the dialog is shown, using position as an index into
        // resultList.
        po.setCurrentItem(position);
    }

    /**
     * 请求某些权限
     *
     * @param mActivity       activity
     * @param callback        callback
     * @param requestCode     请求码
     * @param requestPermissions 权限
     */
    public void requestPermissions(Activity mActivity, EventProcessView callback, int requestCode, String... requestPermissions) {
        // The activity itself receives the grant or denial results. Only the rationale step goes
        // to the view, and it carries the request code the caller passed rather than the code the
        // library supplies.
        AndPermission.with(mActivity).callback(mActivity).requestCode(requestCode).permission(requestPermissions).rationale(new RationaleListener() {
            @Override
            public void showRequestPermissionRationale(int code, Rationale rationale) {
                callback.onPermissionRationale(requestCode);
            }
        }).send();
    }

}
