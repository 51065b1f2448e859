/*
 * Callback contract that lets LoginPresenter push the hint text and the login results back to
 * either login screen.
 */
package cn.dalravia.lqt.mvp.login;

import android.text.SpannableStringBuilder;

public interface LoginView<T> {

    void showBottomText(SpannableStringBuilder sb);

    void onLoginSuccess(T o);

    void onLoginError(String code, String msg);

}
