/*
 * Builds the login screen's bottom hint and runs the network login. The hint is returned through
 * LoginView.showBottomText. Login first checks connectivity, then shows a loading dialog and calls
 * ApiService.masterLogin with an observer. The observer dismisses the dialog and reports
 * onLoginSuccess or onLoginError to the given view.
 */
package cn.dalravia.lqt.mvp.login;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import cn.dalravia.lqt.data.beans.UserBean;
import cn.dalravia.lqt.data.httpservice.callback.HttpObserver;
import cn.dalravia.lqt.data.httpservice.callback.ResultCallback;
import cn.dalravia.lqt.data.serviceapi.ApiService;
import cn.dalravia.lqt.dialog.LoadingDialog;
import cn.dalravia.lqt.mvp.base.AppConfig;
import cn.dalravia.lqt.mvp.base.BaseNavigator;
import cn.dalravia.lqt.utils.NetworkUtils;

public class LoginPresenter extends BaseNavigator {

    public void showHint(LoginView v) {
        StringBuilder hintStr = new StringBuilder("联勤员请用");
        // Records the span bounds around the appended phrase: start is 5 (the first phrase has 5
        // characters) and end is 12 after the 7-character phrase, so only that phrase gets
        // colored.
        int start = hintStr.length();
        hintStr.append("联勤手机号登录");
        int end = hintStr.length();
        hintStr.append("\n事件上报/日常巡逻/数据采集/信息查询");
        SpannableStringBuilder sb = new SpannableStringBuilder(hintStr);
        int color = Color.parseColor("#00ABF1");
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge out of the colored
        // range.
        sb.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        v.showBottomText(sb);
    }


    public void login(final Context ctx, final LoginView v, String name, String pwd) {

        // With no network it only shows the dialog and returns; no LoginView callback is made, so
        // the caller stays on its current screen.
        if (!NetworkUtils.isNetworkAvailable(ctx)) {
            AppConfig.showNoNetworkDialog(ctx);
            return;
        }

        final LoadingDialog loadingDialog = new LoadingDialog(ctx);
        loadingDialog.show();
        loadingDialog.setMessage("正在登录");
        ApiService.getInstance().masterLogin(name, pwd,
                new HttpObserver(new ResultCallback<UserBean>() {
                    @Override
                    public void onNext(UserBean o) {
                        // The dialog is dismissed on both success and error so it cannot stay
                        // open; onCompleted does nothing because both outcomes are already
                        // handled.
                        loadingDialog.dismiss();
                        v.onLoginSuccess(o);
                    }

                    @Override
                    public void onError(String code, String message) {
                        loadingDialog.dismiss();
                        v.onLoginError(code, message);
                    }

                    @Override
                    public void onCompleted() {

                    }
                }, ctx));
    }
}
