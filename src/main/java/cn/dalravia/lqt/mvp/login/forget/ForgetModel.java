/*
 * Makes the two network calls of the password reset screen and hands their results to the
 * ForgetView. Both methods first check connectivity; when offline they show the no-network dialog
 * and return without calling the view at all. Results come back through an HttpObserver wrapping a
 * ResultCallback: onNext goes to showData and onError goes to showMessage.
 */
package cn.dalravia.lqt.mvp.login.forget;

import android.content.Context;

import cn.dalravia.lqt.data.beans.BaseBean;
import cn.dalravia.lqt.data.beans.VerificationCodeBean;
import cn.dalravia.lqt.data.httpservice.callback.HttpObserver;
import cn.dalravia.lqt.data.httpservice.callback.ResultCallback;
import cn.dalravia.lqt.data.serviceapi.ApiService;
import cn.dalravia.lqt.dialog.LoadingDialog;
import cn.dalravia.lqt.mvp.base.AppConfig;
import cn.dalravia.lqt.mvp.base.BaseNavigator;
import cn.dalravia.lqt.utils.NetworkUtils;

public class ForgetModel extends BaseNavigator {
    /**
     * data is the phone number. No loading dialog is shown for this request, so onCompleted has
     * nothing to close.
     */
    public void requestCode(final Context context, final ForgetView view, String data) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            AppConfig.showNoNetworkDialog(context);
            return;
        }
        ApiService.getInstance().fetchVerificationCode(data, new HttpObserver<VerificationCodeBean>(new ResultCallback<VerificationCodeBean>() {
            @Override
            public void onNext(VerificationCodeBean result) {
                view.showData(result);
            }

            @Override
            public void onError(String code, String msg) {
                view.showMessage(code, msg);
            }

            @Override
            public void onCompleted() {

            }
        }, context));
    }

    public void resetPassword(Context context, final ForgetView view, String phone, String code, String password) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            AppConfig.showNoNetworkDialog(context);
            return;
        }
        // The dialog is shown before the call and dismissed only in onCompleted.
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        loadingDialog.setMessage("正在找回");
        // The API takes phone, password, code in that order, unlike this method's phone, code,
        // password, so keep the two orders apart when editing.
        ApiService.getInstance().updatePassword(phone, password, code, new HttpObserver<BaseBean>(new ResultCallback<BaseBean>() {
            @Override
            public void onNext(BaseBean result) {
                view.showData(result);
            }

            @Override
            public void onError(String code, String msg) {
                view.showMessage(code, msg);
            }

            @Override
            public void onCompleted() {
                loadingDialog.dismiss();
            }
        }, context));
    }
}
