/*
 * Adapts an EventView to the DataView callback interface and forwards screen actions to an
 * EventPresenter that the constructor creates. Each forwarding method passes the stored Context,
 * and where the helper takes it the same EventView, so the helper's results reach the screen
 * through that view. showData and showMessage relay results straight to the view, while showStatus
 * drops them.
 */
package cn.dalravia.lqt.mvp.event;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import cn.dalravia.lqt.mvp.adapter.EventListAdapter;
import cn.dalravia.lqt.mvp.base.DataView;

import com.test.pkgd.app.bean.BaseInfo;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class EventPresenter2 implements DataView {

    private EventView view;
    private EventPresenter helper;
    private Context context;

    public EventPresenter2(Context context, EventView view) {
        this.view =  view;
        this.context = context;
        // The helper is built without a view or context, so both are passed again on every
        // forwarded call.
        helper = new EventPresenter();
    }

    @Override
    public void showData(Object data) {
        view.showItem(data);
    }

    @Override
    public void showMessage(String title, String message) {
        view.showMessage(title, message);
    }

    public void navigateTo(Class cls){
        helper.navigateTo(context, cls);
    }

    public void navigateTo(Class cls, Bundle data){
        helper.navigateWithBundle(context, cls, data);
    }

    public void loadHeadImage(String url){
        helper.loadHeadImage(context, view, url);
    }

    /**
     * The RecyclerView parameter shadows the EventView field, so the helper receives the list
     * widget here, not the screen.
     */
    public void bindList(RecyclerView view, EventListAdapter adapter, List<BaseInfo> data){
        helper.setupEventList(context, view, adapter, data);
    }

    public void refreshEventStats(){
        helper.refreshEventStats(context, view);
    }

    public void loadBanners(String url, PtrFrameLayout ptr) {
        helper.loadBanners(url, view, context, ptr);
    }

    public void loadNews(String url, String page, String limit, PtrFrameLayout ptr) {
        helper.loadNews(url, page, limit, view, context, ptr);
    }

    /**
     * Status codes are ignored, so anything reported only through this callback never reaches the
     * view.
     */
    @Override
    public void showStatus(int code, String... extras) {}

}
