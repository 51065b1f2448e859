/*
 * Passes the screen's requests to a ForgetModel it creates itself. It adds the context and view it
 * was given, so the model can check the network, show dialogs and report back.
 */
package cn.dalravia.lqt.mvp.login.forget;

import android.content.Context;

public class ForgetPresenter {
    private ForgetView view;
    private Context context;
    private ForgetModel model;

    public ForgetPresenter(Context context, ForgetView view) {
        this.view = view;
        this.context = context;
        model = new ForgetModel();
    }


    public void openPage(Class destination) {
        model.navigateTo(context, destination);
    }

    public void sendCode(String phones) {
        model.requestCode(context, view, phones);
    }

    public void resetPassword(String phone, String code, String password) {
        model.resetPassword(context, view, phone, code, password);
    }
}
