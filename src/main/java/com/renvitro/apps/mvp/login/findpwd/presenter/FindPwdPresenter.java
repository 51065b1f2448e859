/*
 * Holds a context and a FindPwdView, creates its own FindPwdModel, and forwards each call with
 * that stored context and view, so callers pass only form values.
 */
package com.renvitro.apps.mvp.login.findpwd.presenter;

import android.content.Context;

import com.renvitro.apps.mvp.login.findpwd.model.FindPwdModel;
import com.renvitro.apps.mvp.login.findpwd.view.FindPwdView;

public class FindPwdPresenter {
    private FindPwdModel model;
    private FindPwdView view;
    private Context context;

    public FindPwdPresenter(Context context, FindPwdView view) {
        this.view = view;
        this.context = context;
        this.model = new FindPwdModel();
    }

    /**
     * 带下一页面的页面跳转
     *
     * @param cls
     */
    public void goToPage(Class cls) {
        // Delegates to the goToNextPage inherited from BaseModel, using the presenter's context.
        model.goToNextPage(context, cls);
    }

    @SuppressWarnings("unchecked")

    public void sendCode(String phone) {
        model.sendCode(context, view, phone);
    }

    public void resetPassword(String phone, String code, String pwd) {
        model.resetPassword(context, view, phone, code, pwd);
    }
}
