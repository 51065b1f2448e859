/*
 * Shows a pull-to-refresh list of items awaiting approval, filled here with 18 placeholder
 * entries, under a toolbar whose back button closes the screen. onCreate binds the views. initData
 * then creates the delegate, fills the row list, and sets up the toolbar, list and refresh layout
 * in that order, so the adapter is made over a list that already holds its rows. Taps on items go
 * through the delegate to open the handle screen. The refresh callbacks only end the animation and
 * move a page counter.
 */
package cn.dalravia.lqt.mvp.daily.pending;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dalravia.lqt.data.beans.BaseBean;
import cn.dalravia.lqt.mvp.adapter.PendingListAdapter;
import cn.dalravia.lqt.mvp.base.BaseActivity;
import cn.dalravia.lqt.mvp.daily.handle.HandleActivity;
import cn.dalravia.lqt.weight.MyToolBarView;

import com.renvitro.apps.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 待审批
 */

public class PendingActivity extends BaseActivity implements PendingView,MyToolBarView.ToolBarListener {

    @BindView(R.id.my_tb_pending)
    MyToolBarView myTbPending;
    @BindView(R.id.rv_pending_list)
    RecyclerView rvPendingList;
    @BindView(R.id.fragment_ptr_pending)
    PtrClassicFrameLayout fragmentPtrPending;
    /**
     * Built with this activity as both host and view, so its showData and showMessage calls come
     * back to the empty methods below.
     */
    private PendingDelegate delegate;
    private PendingListAdapter adapter;

    /**
     * Page index. It is 0 after a refresh and grows by one per load-more, so two load-mores give 2
     * and a later refresh sets it back to 0.
     */
    private int pageNumber = 0;
    private final int pageSize = 15;
    /**
     * The same list object is handed to the adapter in initRecycler.
     */
    private List<BaseBean> items = new ArrayList<>();

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_cn_pending_list);
    }

    @Override
    protected void initData() {
        delegate = new PendingDelegate(this,this);
        loadData();
        initViews();
    }

    private void initViews() {
        initToolbar();
        initRecycler();
        initRefresh();
    }

    private void initToolbar() {
        myTbPending.setFocusable(true);
        myTbPending.setFocusableInTouchMode(true);
        myTbPending.setSettingVisibility(false);
        myTbPending.setSettingVisibility(false);
        myTbPending.setBackBackground(R.mipmap.cn_back_out);
        myTbPending.setTitle(R.string.str_report_list);
        myTbPending.setListener(this);
    }

    private void initRecycler() {
        adapter = new PendingListAdapter(items, context);

        // Starts a rebuilt list from page 0.
        pageNumber = 0;
        rvPendingList.setLayoutManager(new LinearLayoutManager(context));
        rvPendingList.setAdapter(adapter);
        rvPendingList.setHasFixedSize(true);
        rvPendingList.setNestedScrollingEnabled(false);
        adapter.setShowImage(false);
        // A pending item opens the handle screen.
        adapter.setListener(new PendingListAdapter.PendingItemClickListener() {
            @Override
            public void onItemClick(View view, BaseBean baseInfo) {
                // The tapped item is not passed on, and HandleActivity starts with no extras.
                delegate.startActivity(HandleActivity.class);
            }
        });
    }

    private void initRefresh() {
        fragmentPtrPending.setLastUpdateTimeRelateObject(context);
        // The header stays in loading state for at least 1000 ms and takes 1000 ms to close.
        fragmentPtrPending.setLoadingMinTime(1000);
        fragmentPtrPending.setDurationToCloseHeader(1000);

        // Starts a refresh 100 ms after setup. The false argument asks for the animated form,
        // which ends in onRefreshBegin below.
        fragmentPtrPending.postDelayed(new Runnable() {
            @Override
            public void run() {
                fragmentPtrPending.autoRefresh(false);
            }
        }, 100);

        // PtrDefaultHandler2 supports both pull-down refresh and pull-up load-more. Both checks
        // keep the library's default tests on the content view.
        fragmentPtrPending.setPtrHandler(new in.srain.cube.views.ptr.PtrDefaultHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoLoadMore(frame, content, header);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoRefresh(frame, content, header);
            }

            // Both callbacks call refreshComplete() on the layout first. This one then moves to the next page.
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                fragmentPtrPending.refreshComplete();
                // No data is fetched, so the list keeps its 18 rows.
                pageNumber++;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                fragmentPtrPending.refreshComplete();
                pageNumber = 0;
            }
        });
    }

    private void loadData() {
        // Clearing first means a second call still leaves 18 entries rather than 36.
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
    public void onBackListener(View view) {
        // The back button closes this screen.
        finish();
    }

    @Override
    public void onSetListener(View view) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The three @BindView fields stay null until this call fills them from the activity's view
        // tree.
        ButterKnife.bind(this);
    }
}
