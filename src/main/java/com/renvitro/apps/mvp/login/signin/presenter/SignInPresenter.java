/*
 * Holds the context and SignInView, creates its own SignInModel, and forwards navigation, login
 * and login-code requests to it. The caller supplies only user input. Connectivity checks and the
 * loading dialog live in the model.
 */
package com.renvitro.apps.mvp.login.signin.presenter;

import android.content.Context;
import android.os.Bundle;

import com.renvitro.apps.mvp.login.signin.model.SignInModel;
import com.renvitro.apps.mvp.login.signin.view.SignInView;

public class SignInPresenter {
    private SignInModel model;
    private SignInView view;
    private Context context;

    public SignInPresenter(Context context, SignInView view) {
        this.view = view;
        this.context = context;
        this.model = new SignInModel();
    }

    /**
     * 带下一页面的页面跳转
     *
     * @param cls
     */
    public void goToPage(Class cls) {
        model.goToNextPage(context, cls);
    }

    /**
     * Same as the single-argument overload but also hands the Bundle to the model's goToNextPage.
     */
    public void goToPage(Class<?> cls, Bundle bundle) {
        model.goToNextPage(context, cls, bundle);
    }

    /**
     * 普通登录
     *
     * @param account
     * @param pwd
     * @param loginChar
     */
    public void login(String account, String pwd, String loginChar) {
        // Passes the stored context and view along, so the model can show dialogs and report back
        // to the view.
        model.login(context, view, account, pwd, loginChar);
    }

    /**
     * 请求登录验证码
     *
     * @param phone
     */
    public void requestLoginCode(String phone) {
        model.requestLoginCode(context, view, phone);
    }

}
