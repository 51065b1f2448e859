/*
 * Holds the context and SignUpView, creates its own SignUpModel, and forwards navigation, code
 * requests and registration to it with the stored context and view.
 */
package com.renvitro.apps.mvp.login.signup.presenter;

import android.content.Context;

import com.renvitro.apps.mvp.login.signup.model.SignUpModel;
import com.renvitro.apps.mvp.login.signup.view.SignUpView;

public class SignUpPresenter {
    private SignUpModel model;
    private SignUpView view;
    private Context context;

    public SignUpPresenter(Context context, SignUpView view) {
        this.view = view;
        this.context = context;
        this.model = new SignUpModel();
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
     * 请求注册验证码
     *
     * @param phone
     */
    public void requestRegisterCode(String phone) {
        model.requestRegisterCode(context, view, phone);
    }

    /**
     * 注册
     *
     * @param phone
     * @param nickname
     * @param pwd
     * @param code
     */
    public void register(String phone, String nickname, String pwd, String code) {
        // The model hashes pwd before sending, so callers pass the password as typed.
        model.register(context, view, phone, nickname, pwd, code);
    }

}
