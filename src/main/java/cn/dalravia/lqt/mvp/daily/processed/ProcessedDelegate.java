/*
 * Sits between ProcessedActivity and ProcessedPresenter. Results and messages go to the view.
 * Navigation, toolbar setup and list setup go to the presenter, together with the activity stored
 * at construction.
 */
package cn.dalravia.lqt.mvp.daily.processed;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import cn.dalravia.lqt.data.beans.BaseBean;
import cn.dalravia.lqt.mvp.adapter.ProcessedListAdapter;
import cn.dalravia.lqt.mvp.base.DataView;
import cn.dalravia.lqt.weight.MyToolBarView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.List;

/**
 * 历史审批页面
 */

public class ProcessedDelegate implements DataView {

    private ProcessedView view;
    private Activity activity;
    private ProcessedPresenter presenter;

    public ProcessedDelegate(Activity activity, ProcessedView listener) {
        this.view = listener;
        this.activity = activity;

        presenter = new ProcessedPresenter();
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
        presenter.navigateTo(activity, clazz);
    }

    public void startActivityWithBundle(Class clazz, Bundle bundle) {
        presenter.navigateWithBundle(activity, clazz, bundle);
    }

    public void initToolbar(MyToolBarView view) {
        // Passes the stored activity, which the presenter uses to resolve the title string and to
        // finish the screen when back is pressed.
        presenter.initToolbar(activity,view);
    }

    public void initList(RecyclerView rvProcessedList, PtrClassicFrameLayout fragmentPtrProcessed, ProcessedListAdapter adapter, List<BaseBean> items) {
        // The activity also serves as the Context for the layout manager and for the adapter the
        // presenter builds.
        presenter.initList(activity,rvProcessedList,fragmentPtrProcessed,adapter,items);
    }
}
