/*
 * Sits between CollectionListActivity and CollectionListPresenter. Calls from the activity go on
 * to the presenter together with the stored Activity, and DataView callbacks go back to the
 * CollectionListView. The presenter is created in the constructor, so every method can be called
 * right after construction.
 */
package cn.dalravia.lqt.mvp.collection.list;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import cn.dalravia.lqt.data.beans.BaseBean;
import cn.dalravia.lqt.mvp.adapter.CollectionListAdapter;
import cn.dalravia.lqt.mvp.base.DataView;
import cn.dalravia.lqt.weight.MyToolBarView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.List;

public class CollectionListController implements DataView {

    /**
     * 功能视图
     */
    private CollectionListView view;
    /**
     * presenter
     */
    private CollectionListPresenter presenter;
    /**
     * activity对象
     */
    private Activity activity;

    /**
     * 构造方法
     */
    public CollectionListController(Activity activity, CollectionListView collectionListView) {
        this.view = collectionListView;
        this.activity = activity;
        this.presenter = new CollectionListPresenter();
    }

    @Override
    public void showData(Object o) {
        view.showData(o);
    }

    @Override
    public void showMessage(String title, String message) {
        view.showMessage(title, message);
    }

    /**
     * Both overloads start from the stored Activity, through navigation methods the presenter
     * inherits from BaseNavigator.
     */
    public void startActivity(Class target) {
        presenter.navigateTo(activity, target);

    }

    public void startActivity(Class target, Bundle bundle) {
        presenter.navigateWithBundle(activity, target, bundle);
    }

    /**
     * Status updates are accepted and ignored.
     */
    @Override
    public void showStatus(int status, String... message) {
    }

    /**
     * 初始化toolbar
     */
    public void setupToolbar(MyToolBarView myTbToolbar) {
        presenter.setupToolbar(activity, myTbToolbar);
    }

    /**
     * 初始化列表
     */
    public void setupList(RecyclerView recyclerView,
                          PtrClassicFrameLayout ptrLayout,
                          CollectionListAdapter adapter,
                          List<BaseBean> beanList) {
        // The stored activity is passed as the Context the presenter uses for the layout manager
        // and the adapter.
        presenter.setupList(activity, recyclerView, ptrLayout, adapter, beanList);
    }

}
