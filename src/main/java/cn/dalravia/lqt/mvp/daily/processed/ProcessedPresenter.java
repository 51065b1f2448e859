/*
 * Holds the UI setup for the processed-approval screen, on top of the navigation from
 * BaseNavigator. initToolbar gives the toolbar its back icon, a title and a listener that finishes
 * the activity. initList gives the list a vertical layout manager, a new adapter over the given
 * items, and a pull-to-refresh layout that starts a refresh by itself 100 ms later. Neither method
 * keeps any state in the presenter.
 */
package cn.dalravia.lqt.mvp.daily.processed;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.dalravia.lqt.data.beans.BaseBean;
import cn.dalravia.lqt.mvp.adapter.ProcessedListAdapter;
import cn.dalravia.lqt.mvp.base.BaseNavigator;
import cn.dalravia.lqt.weight.MyToolBarView;

import com.renvitro.apps.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/**
 * 历史审批页面
 */

public class ProcessedPresenter extends BaseNavigator {

    public void initToolbar(final Activity activity, MyToolBarView view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setSettingVisibility(false);
        view.setSettingVisibility(false);
        view.setBackBackground(R.mipmap.cn_back_out);
        // The title is resolved to a string here, while PendingActivity passes the resource id
        // directly.
        view.setTitle(activity.getResources().getString(R.string.str_report_list));
        view.setListener(new MyToolBarView.ToolBarListener() {
            @Override
            public void onBackListener(View view) {
                // Back closes the activity passed in, which is why that parameter is final.
                activity.finish();
            }

            @Override
            public void onSetListener(View view) {

            }
        });
    }

    public void initList(Context context, final RecyclerView rvProcessedList, final PtrClassicFrameLayout fragmentPtrProcessed, ProcessedListAdapter adapter, List<BaseBean> items) {
        rvProcessedList.setLayoutManager(new LinearLayoutManager(context));
        rvProcessedList.setHasFixedSize(true);
        rvProcessedList.setNestedScrollingEnabled(false);

        // The header's last-update record is keyed on this presenter rather than on the activity.
        fragmentPtrProcessed.setLastUpdateTimeRelateObject(this);
        // The header stays in loading state for at least 1000 ms and takes 1000 ms to close.
        fragmentPtrProcessed.setLoadingMinTime(1000);
        fragmentPtrProcessed.setDurationToCloseHeader(1000);

        // After 100 ms a refresh starts in animated form (false) and reaches onRefreshBegin below.
        fragmentPtrProcessed.postDelayed(new Runnable() {
            @Override
            public void run() {
                fragmentPtrProcessed.autoRefresh(false);
            }
        }, 100);

        // The adapter is built over the caller's items list, so its rows are the ones
        // ProcessedActivity loaded.
        adapter = new ProcessedListAdapter(items, context);
        rvProcessedList.setAdapter(adapter);
        adapter.setEnabled(false);

        fragmentPtrProcessed.setPtrHandler(new in.srain.cube.views.ptr.PtrDefaultHandler2() {
            // the list itself is checked in place of the passed content view
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoLoadMore(frame, rvProcessedList, header);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoRefresh(frame, rvProcessedList, header);
            }

            // Both callbacks only call refreshComplete(). No page index is kept here, unlike in PendingActivity.
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                fragmentPtrProcessed.refreshComplete();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                fragmentPtrProcessed.refreshComplete();
            }
        });
    }
}
