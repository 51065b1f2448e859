/*
 * Passes results and messages for the pending screen on to PendingView. It sends navigation
 * requests through a PendingPresenter, using the activity it was given at construction for each of
 * them.
 */
package cn.dalravia.lqt.mvp.daily.pending;

import android.app.Activity;
import android.os.Bundle;

import cn.dalravia.lqt.mvp.base.DataView;

/**
 * 待审批页面
 */

public class PendingDelegate implements DataView {

    private PendingView view;
    private Activity activity;
    private PendingPresenter presenter;

    public PendingDelegate(Activity activity, PendingView listener) {
        this.view = listener;
        this.activity = activity;

        presenter = new PendingPresenter();
    }

    @Override
    public void showStatus(int status, String... params) {

    }

    @Override
    public void showData(Object result) {
        view.showData(result);
    }

    @Override
    public void showMessage(String type, String message) {
        view.showMessage(type, message);
    }

    public void startActivity(Class clazz) {
        presenter.navigateTo(activity,clazz);
    }

    /**
     * This is the only way to start a screen with extras. startActivity passes none.
     */
    public void startActivityWithBundle(Class clazz, Bundle bundle) {
        presenter.navigateWithBundle(activity,clazz,bundle);
    }
}
