/*
 * Sets up the report list screen's widgets. initToolBar makes back close the activity and the
 * setting button open ReportActivity. initRecyclerView wires a linear list and a pull-to-refresh
 * frame, whose refresh and load-more both complete at once. Navigation is inherited from
 * BaseNavigator.
 */
package cn.dalravia.lqt.mvp.event.reportlist;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.dalravia.lqt.data.beans.BaseBean;
import cn.dalravia.lqt.mvp.adapter.ReportListAdapter;
import cn.dalravia.lqt.mvp.base.BaseNavigator;
import cn.dalravia.lqt.mvp.event.report.ReportActivity;
import cn.dalravia.lqt.weight.MyToolBarView;

import com.renvitro.apps.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;

import java.util.List;

public class ReportListViewHelper extends BaseNavigator {
    public void initToolBar(final Activity activity, MyToolBarView mTbReport) {
        mTbReport.setFocusable(true);
        mTbReport.setFocusableInTouchMode(true);
        mTbReport.setSettingVisibility(true);
        mTbReport.setSetting("上报");
        mTbReport.setBackBackground(R.mipmap.cn_back_out);
        mTbReport.setTitle(activity.getResources().getString(R.string.str_report_list));
        // Back finishes the activity; the setting button uses the inherited navigateTo to open
        // ReportActivity.
        mTbReport.setListener(new MyToolBarView.ToolBarListener() {
            @Override
            public void onBackListener(View v) {
                activity.finish();
            }

            @Override
            public void onSetListener(View v) {
                navigateTo(activity, ReportActivity.class);
            }
        });
    }


    public void initRecyclerView(final Context context, final RecyclerView rvReportList, final PtrClassicFrameLayout fragmentPtrReport, ReportListAdapter adapter, List<BaseBean> beans) {
        rvReportList.setLayoutManager(new LinearLayoutManager(context));
        rvReportList.setHasFixedSize(true);
        rvReportList.setNestedScrollingEnabled(false);
        // The frame keys its last-update time on this helper object.
        fragmentPtrReport.setLastUpdateTimeRelateObject(this);
        // A refresh stays visible at least 1000 ms, and the header takes 1000 ms to close.
        fragmentPtrReport.setLoadingMinTime(1000);
        fragmentPtrReport.setDurationToCloseHeader(1000);
        // An automatic refresh starts 100 ms after setup; passing false requests the animated form
        // rather than jumping straight to the refreshing position.
        fragmentPtrReport.postDelayed(new Runnable() {
            @Override
            public void run() {
                fragmentPtrReport.autoRefresh(false);
            }
        }, 100);
        // A new adapter is created here over beans and attached to the list, replacing whatever
        // adapter the caller passed in.
        adapter = new ReportListAdapter(beans, context);
        rvReportList.setAdapter(adapter);
        adapter.setEnabled(false);
        fragmentPtrReport.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoLoadMore(frame, rvReportList, header);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoRefresh(frame, rvReportList, header);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                fragmentPtrReport.refreshComplete();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                fragmentPtrReport.refreshComplete();
            }
        });
    }

}
