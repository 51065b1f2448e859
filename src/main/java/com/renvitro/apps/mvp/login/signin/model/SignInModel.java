/*
 * Sends login and login-code requests and reports to a SignInView. Both methods return early with
 * the no-network dialog when offline. login deletes stored SignBean rows and shows a loading
 * dialog. It then sends the account, the password and loginChar as given, dismisses the dialog,
 * and passes the UserBean or the error to the view. requestLoginCode reports only errors.
 */
package com.renvitro.apps.mvp.login.signin.model;

import android.content.Context;

import com.renvitro.apps.R;
import com.renvitro.apps.data.beans.BaseBean;
import com.renvitro.apps.data.beans.UserBean;
import com.renvitro.apps.data.db.Dao;
import com.renvitro.apps.data.db.beans.SignBean;
import com.renvitro.apps.data.db.mine.MyDBTable;
import com.renvitro.apps.data.httpservice.callback.HttpSubscriber;
import com.renvitro.apps.data.httpservice.callback.ResultCallback;
import com.renvitro.apps.data.serviceapi.RenvitroServiceApi;
import com.renvitro.apps.dialog.LoadDialog;
import com.renvitro.apps.mvp.base.BaseModel;
import com.renvitro.apps.mvp.base.Constants;
import com.renvitro.apps.mvp.login.signin.view.SignInView;
import com.renvitro.apps.utils.NetUtil;

public class SignInModel extends BaseModel {
    /**
     * 普通登录
     *
     * @param context
     * @param view
     * @param account
     * @param pwd
     * @param loginChar
     */
    public void login(final Context context, final SignInView view, String account, String pwd, String loginChar) {
        if (!NetUtil.getNetworkIsConnected(context)) {
            Constants.showNoNetDialog(context);
            return;
        }
        Dao<SignBean> dao = new Dao<>(MyDBTable.getInstance(), context, SignBean.class);
        // This null-argument delete runs before the network call. Whatever it removes stays
        // removed even if the login then fails.
        dao.delete(null, null);

        final LoadDialog loadDialog = new LoadDialog(context);
        loadDialog.show();
        loadDialog.setLoadMsg("正在登录");
        // Unlike the reset and register flows, pwd is forwarded here without hashing.
        RenvitroServiceApi.getInstance(context).loginWithCode(account, pwd, loginChar, new HttpSubscriber<>(new ResultCallback<UserBean>() {

            @Override
            public void onSucceed(UserBean data) {
                handleResult(data);
            }

            @Override
            public void onError(String rspcode, String msg) {
                loadDialog.dismiss();
                view.onError(rspcode, msg);
            }

            @Override
            public void onCompleted() {

            }

            public void handleResult(UserBean bean) {
                // The dialog is dismissed on both the success and error paths; onCompleted leaves
                // it alone.
                loadDialog.dismiss();
                view.onSuccess(bean);

            }

        }, context));
    }

    /**
     * 请求登录验证码
     *
     * @param context
     * @param view
     * @param phone
     */
    public void requestLoginCode(Context context, final SignInView view, String phone) {
        if (!NetUtil.getNetworkIsConnected(context)) {
            Constants.showNoNetDialog(context);
            return;
        }
        // The get_login resource text goes with the phone number to the shared verification-code
        // request.
        String content = context.getResources().getString(R.string.get_login);
        RenvitroServiceApi.getInstance(context).getVerificationCode(phone, content, new HttpSubscriber<>(new ResultCallback<BaseBean>() {
            @Override
            public void onSucceed(BaseBean data) {
                handleResult(data);
            }

            @Override
            public void onError(String rspcode, String msg) {
                view.onError(rspcode, msg);
            }

            @Override
            public void onCompleted() {

            }

            // Empty success handler: the view is called only when the request fails.
            public void handleResult(BaseBean bean) {

            }
        }, context));
    }
}
