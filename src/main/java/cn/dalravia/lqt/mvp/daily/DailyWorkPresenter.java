/*
 * Sets up a list screen for BaseInfo items. setupList gives the RecyclerView a linear layout and a
 * new adapter over infoList, opens the refresh header shortly after, and makes row taps open
 * HandleActivity. The refresh and load-more callbacks only close the header. The class declares no
 * fields, and navigation comes from BaseNavigator.
 */
package cn.dalravia.lqt.mvp.daily;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.dalravia.lqt.mvp.adapter.EventListAdapter;
import cn.dalravia.lqt.mvp.base.BaseNavigator;
import cn.dalravia.lqt.mvp.daily.handle.HandleActivity;

import com.test.pkgd.app.bean.BaseInfo;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class DailyWorkPresenter extends BaseNavigator {

    /**
     * 初始化列表
     */
    public void setupList(final Context context,
                          final RecyclerView recyclerView,
                          final PtrClassicFrameLayout ptrLayout,
                          final EventListAdapter adapter,
                          List<BaseInfo> infoList) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setHasFixedSize(true);
        // Nested scrolling is turned off, so the list does not pass its scrolling on to a
        // scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        ptrLayout.setLastUpdateTimeRelateObject(this);
        // The header stays open at least 1000 ms even though onRefreshBegin closes it at once, and
        // it then closes over 1000 ms.
        ptrLayout.setLoadingMinTime(1000);
        ptrLayout.setDurationToCloseHeader(1000);
        // The posted task runs 100 ms after this call, once setupList has returned.
        ptrLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The list is scrolled back to the top first, then ptrLayout.autoRefresh(false) is called.
                recyclerView.scrollToPosition(0);
                ptrLayout.autoRefresh(false);
            }
        }, 100);
        // The adapter built here over infoList, with images off, is the one that is shown and
        // given the click listener.
        final EventListAdapter listAdapter = new EventListAdapter(infoList, context);
        recyclerView.setAdapter(listAdapter);
        listAdapter.setShowImage(false);
        ptrLayout.setPtrHandler(new in.srain.cube.views.ptr.PtrDefaultHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View header) {
                // Passing recyclerView as content bases both pull checks on the list's own scroll
                // position.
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
        listAdapter.setListener(new EventListAdapter.EventItemClickListener() {
            @Override
            public void onItemClick(View view, BaseInfo baseInfo) {
                Bundle bundle = new Bundle();
                // Every row tap opens HandleActivity with a new Bundle, starting from the Context
                // given to setupList.
                navigateWithBundle(context, HandleActivity.class, bundle);
            }
        });
    }

    /**
     * 释放资源
     */
    public void release() {

    }

}
