/*
 * Sits between the report list screen and its helper. Display calls from the data side are
 * forwarded to the ReportListView. Toolbar, list and navigation calls go to a ReportListViewHelper
 * along with the stored Activity. It holds no list data of its own.
 */
package cn.dalravia.lqt.mvp.event.reportlist;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import cn.dalravia.lqt.data.beans.BaseBean;
import cn.dalravia.lqt.mvp.adapter.ReportListAdapter;
import cn.dalravia.lqt.mvp.base.DataView;
import cn.dalravia.lqt.weight.MyToolBarView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.List;

public class ReportListPresenter implements DataView {

    private ReportListView view;
    private Activity activity;
    private ReportListViewHelper helper;

    public ReportListPresenter(Activity context, ReportListView reportListView) {
        view = reportListView;
        activity = context;
        // One helper per presenter; every helper call below gets the activity stored here as its
        // context.
        helper = new ReportListViewHelper();
    }

    @Override
    public void showData(Object data) {
        view.showData(data);
    }

    @Override
    public void showMessage(String type, String msg) {
        view.showMessage(type, msg);
    }

    /**
     * Status updates are accepted but ignored.
     */
    @Override
    public void showStatus(int status, String... args) {

    }

    public void navigateTo(Class mClass) {
        helper.navigateTo(activity, mClass);
    }

    public void navigateWithBundle(Class mClass, Bundle bundle) {
        helper.navigateWithBundle(activity, mClass, bundle);
    }

    public void initToolBar(MyToolBarView mTbReport) {
        helper.initToolBar(activity,mTbReport);
    }


    public void initRecyclerView(RecyclerView rvReportList, PtrClassicFrameLayout fragmentPtrReport, ReportListAdapter adapter, List<BaseBean> beans) {
        helper.initRecyclerView(activity,rvReportList,fragmentPtrReport,adapter,beans);
    }
}
