/*
 * Connects the "mine" screen to MineNavigator. It keeps the Activity and MineView given at
 * construction and forwards navigation, toolbar setup and logout to the navigator together with
 * that Activity. DataView data callbacks are passed straight to the view.
 */
package cn.dalravia.lqt.mvp.mine;

import android.app.Activity;
import android.os.Bundle;

import cn.dalravia.lqt.mvp.base.DataView;
import cn.dalravia.lqt.weight.MyToolBarView;

public class MinePresenter implements DataView {

    private MineView view;
    private MineNavigator navigator;
    private Activity activity;

    /**
     * a is passed to every navigator call, so it must be the activity that owns this screen.
     */
    public MinePresenter(Activity a, MineView v) {
        view = v;
        activity = a;
        navigator = new MineNavigator();
    }

    @Override
    public void showData(Object result) {
        view.showData(result);
    }

    @Override
    public void showMessage(String message, String data) {
        view.showMessage(message, data);
    }

    @Override
    public void showStatus(int code, String... msg) {

    }

    public void navigateTo(Class cls) {
        navigator.navigateTo(activity, cls);
    }

    /**
     * The bundle variant goes through navigateWithBundle, so the extras reach the target screen.
     */
    public void navigateTo(Class cls, Bundle bundle) {
        navigator.navigateWithBundle(activity, cls, bundle);
    }

    public void setupToolbar(MyToolBarView myToolBarView) {
        navigator.setupToolbar(activity, myToolBarView);
    }

    public void logout() {
        navigator.confirmLogout(activity);
    }
}
