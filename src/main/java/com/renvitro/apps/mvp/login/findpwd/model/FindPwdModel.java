/*
 * Sends the password-recovery requests and reports results to a FindPwdView. Each method first
 * checks connectivity; when offline it shows the no-network dialog and returns without calling the
 * view. sendCode requests a verification code and reports only failures. resetPassword shows a
 * loading dialog and sends the phone, the code and the MD5 hex digest of the new password. It
 * dismisses the dialog on either outcome before calling the view.
 */
package com.renvitro.apps.mvp.login.findpwd.model;

import android.content.Context;

import com.autonavi.amap.mapcore.Md5Utility;
import com.renvitro.apps.R;
import com.renvitro.apps.data.beans.BaseBean;
import com.renvitro.apps.data.httpservice.callback.HttpSubscriber;
import com.renvitro.apps.data.httpservice.callback.ResultCallback;
import com.renvitro.apps.data.serviceapi.RenvitroServiceApi;
import com.renvitro.apps.dialog.LoadDialog;
import com.renvitro.apps.mvp.base.BaseModel;
import com.renvitro.apps.mvp.base.Constants;
import com.renvitro.apps.mvp.login.findpwd.view.FindPwdView;
import com.renvitro.apps.utils.NetUtil;

public class FindPwdModel extends BaseModel {
    /**
     * 发送验证码
     *
     * @param context
     * @param view
     * @param phone
     */
    public void sendCode(Context context, final FindPwdView view, String phone) {
        if (!NetUtil.getNetworkIsConnected(context)) {
            Constants.showNoNetDialog(context);
            return;
        }
        // The forget_pwd resource text goes with the phone number to the same getVerificationCode
        // call that the sign-in and sign-up models make with their own resources.
        String msg = context.getResources().getString(R.string.forget_pwd);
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

            // Empty success handler, so the view is only told about errors from this request; no
            // loading dialog is shown for it either.
            public void handleResult(BaseBean bean) {

            }
        }, context));
    }

    /**
     * 找回密码
     *
     * @param context
     * @param view
     * @param phone
     * @param code
     * @param pwd
     */
    public void resetPassword(Context context, final FindPwdView view, String phone, String code, String pwd) {
        if (!NetUtil.getNetworkIsConnected(context)) {
            Constants.showNoNetDialog(context);
            return;
        }
        final LoadDialog loadDialog = new LoadDialog(context);
        loadDialog.show();
        loadDialog.setLoadMsg("正在找回");
        // Only this digest is passed to the service; the plain password does not leave this
        // method.
        String md5Pwd = Md5Utility.hexdigest(pwd);
        RenvitroServiceApi.getInstance(context).retrievePassword(phone, code, md5Pwd, new HttpSubscriber(new ResultCallback<BaseBean>() {

            @Override
            public void onCompleted() {

            }

            // The dialog is dismissed here and in handleResult; onCompleted does nothing with it.
            @Override
            public void onError(String rspcode, String msg) {
                loadDialog.dismiss();
                view.onError(rspcode, msg);
            }

            @Override
            public void onSucceed(BaseBean data) {
                handleResult(data);
            }

            public void handleResult(BaseBean bean) {
                loadDialog.dismiss();
                view.onSuccess(bean);
            }
        }, context));
    }

}
