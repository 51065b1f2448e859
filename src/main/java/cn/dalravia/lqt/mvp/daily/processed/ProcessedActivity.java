/*
 * Shows the history of processed approvals as a pull-to-refresh list of 18 placeholder rows.
 * Toolbar and list setup go through ProcessedDelegate to ProcessedPresenter. The activity itself
 * only binds views in onCreate, fills the row list, and passes views and rows on in initData.
 */
package cn.dalravia.lqt.mvp.daily.processed;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dalravia.lqt.data.beans.BaseBean;
import cn.dalravia.lqt.mvp.adapter.ProcessedListAdapter;
import cn.dalravia.lqt.mvp.base.BaseActivity;
import cn.dalravia.lqt.weight.MyToolBarView;

import com.renvitro.apps.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史审批
 */

public class ProcessedActivity extends BaseActivity implements ProcessedView {

    @BindView(R.id.my_tb_processed)
    MyToolBarView myTbProcessed;
    @BindView(R.id.rv_processed_list)
    RecyclerView rvProcessedList;
    @BindView(R.id.fragment_ptr_processed)
    PtrClassicFrameLayout fragmentPtrProcessed;

    private ProcessedDelegate delegate;
    private ProcessedListAdapter adapter;

    private List<BaseBean> items = new ArrayList<>();

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_cn_processed_list);
    }

    @Override
    protected void initData() {
        delegate = new ProcessedDelegate(this, this);
        // The back button set up here finishes this activity.
        delegate.initToolbar(myTbProcessed);
        // This must come before initList, which builds the adapter over this list.
        loadData();
        delegate.initList(rvProcessedList,fragmentPtrProcessed,adapter, items);
    }

    private void loadData() {
        // Clearing first means a repeat call keeps 18 entries instead of adding more.
        items.clear();
        // the same bean instance fills every row
        BaseBean bean = new BaseBean();
        for (int i = 0; i < 18; i++) {
            items.add(bean);
        }

    }

    @Override
    public void showData(Object result) {

    }

    @Override
    public void showMessage(String type, String message) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @BindView fields stay null until this call.
        ButterKnife.bind(this);
    }
}
