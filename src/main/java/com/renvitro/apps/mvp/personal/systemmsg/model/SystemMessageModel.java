/*
 * Loads the system message list from the service API and passes the outcome to a
 * SystemMessageView. When a PtrFrameLayout is given, it also ends the pull-to-refresh in progress.
 * The network check runs first, and the request is built only when it passes. The subscriber's
 * callbacks then send data or an error to the view and close the refresh on completion.
 */
package com.renvitro.apps.mvp.personal.systemmsg.model;

import android.content.Context;

import com.renvitro.apps.data.beans.SystemMessageBean;
import com.renvitro.apps.data.httpservice.callback.HttpSubscriber;
import com.renvitro.apps.data.httpservice.callback.ResultCallback;
import com.renvitro.apps.data.serviceapi.RenvitroServiceApi;
import com.renvitro.apps.mvp.base.BaseModel;
import com.renvitro.apps.mvp.base.Constants;
import com.renvitro.apps.mvp.personal.systemmsg.view.SystemMessageView;
import com.renvitro.apps.utils.NetUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class SystemMessageModel extends BaseModel {

    /**
     * 请求系统信息
     *
     * @param view     View接口
     */
    public void requestMessages(final Context context, final SystemMessageView view, String page, String pageSize, final PtrFrameLayout layout) {
        // With no connection the request is never made, so no onCompleted callback will follow.
        // The refresh is ended here, or its header would stay in the refreshing state.
        if (!NetUtil.getNetworkIsConnected(context)) {
            Constants.showNoNetDialog(context);
            if (layout != null) {
                layout.refreshComplete();
            }
            return;
        }
        // Signed-out users send an empty user name. The name is read from Constants.mUser only
        // after isLogin reports a logged-in user.
        String userName = "";
        if (Constants.isLogin()) {
            userName = Constants.mUser.detail.userinfo.user_name;
        }
        RenvitroServiceApi.getInstance(context).getMessageList(userName, page, pageSize, new HttpSubscriber<SystemMessageBean>(new ResultCallback<SystemMessageBean>() {
            @Override
            public void onSucceed(SystemMessageBean data) {
                onSuccess(data);
            }

            /**
             * 成功回调
             */
            public void onSuccess(SystemMessageBean systemMessageBean) {
                view.showMessages(systemMessageBean);
            }

            @Override
            public void onError(String errCode, String msg) {
                view.showError(errCode, msg);
            }

            @Override
            public void onCompleted() {
                // The layout is optional, and a null layout simply skips ending the refresh.
                if (layout != null) {
                    layout.refreshComplete();
                }
            }
        }, context));

    }

}
