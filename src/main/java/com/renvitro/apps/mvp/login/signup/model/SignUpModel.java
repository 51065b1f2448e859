/*
 * Sends the registration requests and reports to a SignUpView. Each method returns early with the
 * no-network dialog when offline. requestRegisterCode asks for a verification code and reports
 * only failures. register shows a loading dialog and submits the phone, the nickname, the MD5 hex
 * digest of the password and the code. It then dismisses the dialog and hands the UserBean or the
 * error to the view.
 */
package com.renvitro.apps.mvp.login.signup.model;

import android.content.Context;

import com.autonavi.amap.mapcore.Md5Utility;
import com.renvitro.apps.R;
import com.renvitro.apps.data.beans.BaseBean;
import com.renvitro.apps.data.beans.UserBean;
import com.renvitro.apps.data.httpservice.callback.HttpSubscriber;
import com.renvitro.apps.data.httpservice.callback.ResultCallback;
import com.renvitro.apps.data.serviceapi.RenvitroServiceApi;
import com.renvitro.apps.dialog.LoadDialog;
import com.renvitro.apps.mvp.base.BaseModel;
import com.renvitro.apps.mvp.base.Constants;
import com.renvitro.apps.mvp.login.signup.view.SignUpView;
import com.renvitro.apps.utils.NetUtil;


public class SignUpModel extends BaseModel {
    /**
     * 请求注册验证码
     *
     * @param context
     * @param view
     * @param phone
     */
    public void requestRegisterCode(Context context, final SignUpView view, String phone) {
        if (!NetUtil.getNetworkIsConnected(context)) {
            Constants.showNoNetDialog(context);
            return;
        }
        // The get_code resource text is sent with the phone number to the verification-code
        // request also used by the login and recovery flows.
        String msg = context.getResources().getString(R.string.get_code);
        RenvitroServiceApi.getInstance(context).getVerificationCode(phone, msg, new HttpSubscriber(new ResultCallback<BaseBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(String rspcode, String msg) {
                view.onError(rspcode, msg);
            }

            @Override
            public void onSucceed(BaseBean data) {
                handleResult(data);
            }

            // Empty success handler, so a sent code produces no callback on the view.
            public void handleResult(BaseBean bean) {

            }
        }, context));
    }


    /**
     * 注册
     *
     * @param context
     * @param view
     * @param phone
     * @param nickname
     * @param pwd
     * @param code
     */
    public void register(Context context, final SignUpView view, String phone, String nickname, String pwd, String code) {
        if (!NetUtil.getNetworkIsConnected(context)) {
            Constants.showNoNetDialog(context);
            return;
        }
        final LoadDialog loadDialog = new LoadDialog(context);
        loadDialog.show();
        loadDialog.setLoadMsg("正在注册");
        // The arguments go in the order phone, nickname, digest, code; the plain password is not
        // passed to the service.
        RenvitroServiceApi.getInstance(context).register(phone, nickname, Md5Utility.hexdigest(pwd), code, new HttpSubscriber(new ResultCallback<UserBean>() {
            @Override
            public void onSucceed(UserBean data) {
                handleResult(data);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(String rspcode, String msg) {
                // Dismissed on both branches, so the dialog never outlives a finished request in
                // this callback.
                loadDialog.dismiss();
                view.onError(rspcode, msg);
            }

            public void handleResult(UserBean bean) {
                loadDialog.dismiss();
                view.onSuccess(bean);

            }
        }, context));
    }

}
