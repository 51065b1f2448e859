/*
 * Configures the collection screen's views. setupToolbar sets the toolbar's look and back
 * behaviour. setupList gives the RecyclerView a layout and adapter and wires pull-to-refresh and
 * load-more. The class declares no fields of its own, and navigation comes from BaseNavigator.
 */
package cn.dalravia.lqt.mvp.collection.list;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.dalravia.lqt.data.beans.BaseBean;
import cn.dalravia.lqt.mvp.adapter.CollectionListAdapter;
import cn.dalravia.lqt.mvp.base.BaseNavigator;
import cn.dalravia.lqt.weight.MyToolBarView;

import com.renvitro.apps.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class CollectionListPresenter extends BaseNavigator {

    /**
     * 初始化toolbar
     */
    public void setupToolbar(final Activity activity, MyToolBarView myTbToolbar) {
        // Making the toolbar focusable in touch mode lets it hold focus while the user is touching
        // the screen.
        myTbToolbar.setFocusable(true);
        myTbToolbar.setFocusableInTouchMode(true);
        myTbToolbar.setSettingVisibility(false);
        myTbToolbar.setSettingVisibility(false);
        myTbToolbar.setBackBackground(R.mipmap.cn_back_out);
        myTbToolbar.setTitle(activity.getResources().getString(R.string.str_collection_list));
        myTbToolbar.setListener(new MyToolBarView.ToolBarListener() {
            @Override
            public void onBackListener(View view) {
                // activity is final so the anonymous listener can capture it, and the back button
                // finishes that activity.
                activity.finish();
            }

            @Override
            public void onSetListener(View view) {

            }
        });
    }

    /**
     * 初始化列表
     */
    public void setupList(final Context context,
                          final RecyclerView recyclerView,
                          final PtrClassicFrameLayout ptrLayout,
                          final CollectionListAdapter adapter,
                          List<BaseBean> beanList) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // The header's last-update time is tied to this presenter object.
        ptrLayout.setLastUpdateTimeRelateObject(this);
        // With a 1000 ms minimum load time, the header stays open about a second even though
        // onRefreshBegin completes at once, and it then takes 1000 ms to close.
        ptrLayout.setLoadingMinTime(1000);
        ptrLayout.setDurationToCloseHeader(1000);
        // autoRefresh is posted to run 100 ms later instead of being called here, so it starts
        // after setupList has returned.
        ptrLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrLayout.autoRefresh(false);
            }
        }, 100);
        // The list that is shown is backed by a new adapter over beanList, built here with images
        // turned off.
        final CollectionListAdapter listAdapter = new CollectionListAdapter(beanList, context);
        recyclerView.setAdapter(listAdapter);
        listAdapter.setShowImage(false);
        ptrLayout.setPtrHandler(new in.srain.cube.views.ptr.PtrDefaultHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View header) {
                // Passing recyclerView instead of content makes the library test the list's own
                // scroll position when it decides whether the footer or header may be pulled.
                return super.checkCanDoLoadMore(frame, recyclerView, header);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoRefresh(frame, recyclerView, header);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Neither refresh callback loads any data. Each only calls ptrLayout.refreshComplete().
                ptrLayout.refreshComplete();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                ptrLayout.refreshComplete();
            }
        });
    }


}
