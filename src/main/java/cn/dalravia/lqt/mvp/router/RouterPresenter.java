/*
 * Forwards showData and showMessage straight to its RouterView, while showStatus does nothing. It
 * opens screens through a Navigator built in the constructor, always passing the Context stored at
 * construction.
 */
package cn.dalravia.lqt.mvp.router;

import android.content.Context;
import android.os.Bundle;

import cn.dalravia.lqt.mvp.base.DataView;

public class RouterPresenter implements DataView {


    private RouterView view;
    private Context context;
    private Navigator navigator;


    public RouterPresenter(Context context, RouterView view) {
        this.view = view;
        this.context = context;
        navigator = new Navigator();
    }


    @Override
    public void showData(Object data) {
        view.showData(data);
    }

    @Override
    public void showMessage(String text, String title) {
        view.showMessage(text, title);
    }

    @Override
    public void showStatus(int type, String... text) {

    }

    /**
     * Uses navigateTo inherited by Navigator, with the presenter's stored context.
     */
    public void navigateTo(Class aClass) {
        navigator.navigateTo(context, aClass);
    }

    /**
     * The bundle is handed to navigateWithBundle along with the target class.
     */
    public void navigateToWithBundle(Class aClass, Bundle bundle) {
        navigator.navigateWithBundle(context, aClass, bundle);
    }

}
