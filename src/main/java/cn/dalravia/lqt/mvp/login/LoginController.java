/*
 * Thin facade that LaunchActivity and LoginActivity use to reach LoginPresenter. It binds one
 * context and one LoginView at construction, and every method forwards to the presenter with them.
 */
package cn.dalravia.lqt.mvp.login;

import android.content.Context;
import android.os.Bundle;

public class LoginController {

    private Context context;
    private LoginPresenter presenter;
    private LoginView view;

    public LoginController(Context context, LoginView view) {
        this.view = view;
        this.context = context;

        presenter = new LoginPresenter();
    }

    public void startActivity(Class cls) {
        presenter.navigateTo(context, cls);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        presenter.navigateWithBundle(context, cls, bundle);
    }

    public void showHint() {
        presenter.showHint(view);
    }

    /**
     * The name and password go through unchanged; the network check and result callbacks happen in
     * LoginPresenter.
     */
    public void login(final String name, String pwd) {
        presenter.login(context, view, name, pwd);
    }

}
