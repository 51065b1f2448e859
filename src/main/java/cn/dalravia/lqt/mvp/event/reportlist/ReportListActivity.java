/*
 * Shows a pull-to-refresh list of reports. initData creates the presenter, which hands toolbar and
 * RecyclerView setup to a helper. The list is filled with placeholder beans before the adapter is
 * built from it. The view callbacks showData and showMessage do nothing here.
 */
package cn.dalravia.lqt.mvp.event.reportlist;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dalravia.lqt.data.beans.BaseBean;
import cn.dalravia.lqt.mvp.adapter.ReportListAdapter;
import cn.dalravia.lqt.mvp.base.BaseActivity;
import cn.dalravia.lqt.weight.MyToolBarView;

import com.renvitro.apps.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ReportListActivity extends BaseActivity implements ReportListView {

    private ReportListPresenter presenter;
    @BindView(R.id.rv_report_list)
    RecyclerView rvReportList;
    @BindView(R.id.fragment_ptr_report)
    PtrClassicFrameLayout fragmentPtrReport;
    @BindView(R.id.my_tb_report)
    MyToolBarView myTbReport;
    private ReportListAdapter adapter;
    private List<BaseBean> beanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_cn_report_list);
    }

    @Override
    protected void initData() {
        // The activity passes itself twice: as the Activity used for resources and navigation, and
        // as the ReportListView that receives callbacks.
        presenter = new ReportListPresenter(this, this);
        presenter.initToolBar(myTbReport);
        //数据填充
        fillPlaceholderData();
        // The helper creates the adapter over beanList, so the placeholder rows must already be in
        // the list.
        presenter.initRecyclerView(rvReportList, fragmentPtrReport, adapter, beanList);
    }

    @Override
    public void showData(Object data) {

    }

    /**
     * 数据填充
     */
    private void fillPlaceholderData() {
        beanList.clear();
        BaseBean reportBean = new BaseBean();
        // Clears the list, then adds one shared BaseBean instance 18 times, so every row is backed
        // by the same object.
        for(int i=0;i<18;i++){
            beanList.add(reportBean);
        }
    }

    @Override
    public void showMessage(String type, String msg) {

    }

}
