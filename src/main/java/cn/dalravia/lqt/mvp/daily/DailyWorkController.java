/*
 * Passes calls between a DailyWorkView and a DailyWorkPresenter. DataView results and messages go
 * to the view's onResult and onMessage. Navigation and list setup go to the presenter with the
 * stored Context. The presenter is created in the constructor.
 */
package cn.dalravia.lqt.mvp.daily;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import cn.dalravia.lqt.mvp.adapter.EventListAdapter;
import cn.dalravia.lqt.mvp.base.DataView;

import com.test.pkgd.app.bean.BaseInfo;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.List;

public class DailyWorkController implements DataView {
    /**
     * context
     */
    private Context context;
    /**
     * 视图
     */
    private DailyWorkView view;
    /**
     * presenter
     */
    private DailyWorkPresenter presenter;

    /**
     * 构造方法
     */
    public DailyWorkController(Context context,DailyWorkView view) {
        this.context = context;
        this.view = view;
        presenter = new DailyWorkPresenter();
    }

    @Override
    public void showData(Object o) {
        // The view field is a raw DailyWorkView, so onResult takes any Object and o is handed on
        // without a type check.
        view.onResult(o);
    }

    @Override
    public void showMessage(String title, String message) {
        view.onMessage(title, message);
    }

    public void startActivity(Class target) {
        presenter.navigateTo(context, target);

    }

    public void startActivity(Class target, Bundle bundle) {
        presenter.navigateWithBundle(context, target, bundle);
    }


    @Override
    public void showStatus(int status, String... message) {

    }


    public void setupList(RecyclerView recyclerView,
                          PtrClassicFrameLayout ptrLayout,
                          EventListAdapter adapter,
                          List<BaseInfo> infoList) {
        // Uses the same Context as navigation, which the presenter uses for the layout manager,
        // the adapter and row clicks.
        presenter.setupList(context, recyclerView, ptrLayout, adapter, infoList);
    }


}
