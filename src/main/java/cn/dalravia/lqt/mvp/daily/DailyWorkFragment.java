/*
 * Shows a paged task list with pull-to-refresh and pull-up load-more. Each load runs
 * AppManager.queryTaskList on a new thread for the current page and sends the IResult to
 * resultHandler. The handler replaces the items for page 1, appends them for later pages and sets
 * hasMore from the returned page count. The refresh callbacks only move page and call loadPage, so
 * page, hasMore and adapter are the state they share with the handler. A DailyWorkController is
 * created, but the list is set up here directly.
 */
package cn.dalravia.lqt.mvp.daily;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dalravia.lqt.mvp.adapter.EventListAdapter;
import cn.dalravia.lqt.mvp.base.BaseFragment;

import com.renvitro.apps.R;
import com.renvitro.apps.utils.TispToastFactory;
import com.renvitro.apps.weight.DividerItemDecoration;
import com.test.pkgd.app.AppManager;
import com.test.pkgd.app.activity.RenvitroGongDanActivity;
import com.test.pkgd.app.bean.BaseInfo;
import com.test.pkgd.app.bean.IResult;
import com.test.pkgd.app.bean.QuestionTask;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DailyWorkFragment extends BaseFragment implements DailyWorkView {
    /**
     * 下拉刷新布局
     */
    @BindView(R.id.fragment_ptr_home_ptr_frame)
    PtrClassicFrameLayout ptrFrameLayout;
    /**
     * 适配器
     */
    private EventListAdapter adapter;
    /**
     * 列表
     */
    @BindView(R.id.rv_event_list)
    RecyclerView rvEventList;
    /**
     * 事件list
     */
    private List<BaseInfo> infoList = new ArrayList<>();
    /**
     * 控制器对象
     */
    private DailyWorkController controller;
    /**
     * 是否为初始化
     */
    private boolean initialLoad = true;
    /**
     * 页面偏移
     */
    private int pageOffset = 0;
    /**
     * 是否有更多数据
     */
    private boolean hasMore = true;
    //当前页码，默认第一页
    private int page = 1;
    //每页的数据数量
    private int pageSize = 20;
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {

        return inflater.inflate(R.layout.activity_cn_daily_work, null);
    }

    @Override
    protected void initViews() {
        Log.i("TAG", "initData: DailyWorkFragment");
        // getActivity() serves as the controller's Context for navigation.
        controller = new DailyWorkController(getActivity(), this);

        // This first request starts before adapter exists. Its result arrives as a queued message
        // to resultHandler and is handled after initViews has finished, so adapter is set by then.
        // The autoRefresh posted below later fires onRefreshBegin, which sets page to 1 and
        // requests page 1 again.
        loadPage();
        rvEventList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new EventListAdapter(infoList, context);
        DividerItemDecoration decoration = new DividerItemDecoration(context, 1);
        decoration.setDivider(getResources().getDrawable(R.drawable.news_shape_divider));
        rvEventList.addItemDecoration(decoration);
        rvEventList.setAdapter(adapter);
        // The header stays open at least 1000 ms per load and takes 1000 ms to close.
        ptrFrameLayout.setLoadingMinTime(1000);
        ptrFrameLayout.setDurationToCloseHeader(1000);
        // autoRefresh runs as a task posted 100 ms after this point.
        ptrFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrFrameLayout.autoRefresh(false);
            }
        }, 100);
        adapter.setListener(new EventListAdapter.EventItemClickListener() {
            @Override
            public void onItemClick(View view, BaseInfo baseInfo) {
                Intent intent = new Intent();
                // Every row is cast to QuestionTask, so an item of another BaseInfo type would
                // throw ClassCastException here.
                QuestionTask info = (QuestionTask) baseInfo;
                // The target activity receives the row and task ids, the whole item under "bl" and
                // its mobile type under "type".
                intent.putExtra("rowId", info.getRowMainId());
                intent.putExtra("taskRowid",info.getTaskRowid());
                intent.putExtra("bl",baseInfo);
                intent.putExtra("type",baseInfo.getMobiletype());
                intent.setClass(context, RenvitroGongDanActivity.class);
                context.startActivity(intent);
            }
        });
        // The header's last-update time is keyed to this fragment.
        ptrFrameLayout.setLastUpdateTimeRelateObject(this);
        ptrFrameLayout.setPtrHandler(new in.srain.cube.views.ptr.PtrDefaultHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View header) {
                // Once a response shows the last page is loaded, hasMore is false and the footer
                // cannot be pulled until a later response sets it true again.
                if (hasMore) {
                    return super.checkCanDoLoadMore(frame, rvEventList, header);

                } else {

                    return false;
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checking rvEventList instead of content lets a pull open the header only when
                // the list itself is scrolled to the top.
                return super.checkCanDoRefresh(frame, rvEventList, header);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // page is advanced before the request. If the load fails, resultHandler steps it
                // back, so page 3 failing returns to 2.
                page++;
                loadPage();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh always restarts at page 1, and resultHandler then replaces the items
                // instead of appending them.
                page = 1;
                loadPage();
            }
        });
    }
    /**
     * Handles each result from loadPage. A null result, a missing key or a pageCount that is not
     * a number ends in the load_error toast, and in that case a page above 1 is stepped back.
     */
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                IResult result = (IResult) msg.obj;
                // The header is closed before the success check, so it also closes on a result
                // that reports failure.
                ptrFrameLayout.refreshComplete();
                if (!result.isSuccess()){

                    TispToastFactory.getToast(context, result.getReason()).show();
                    // page never drops below 1. A failed page 2 goes back to 1, so the next
                    // load-more asks for page 2 again.
                    if (page != 1)
                        page--;
                }else{
                    Map maps = (Map) result.getObj();
                    //返回的list数据
                    List list = (List) maps.get("dataList");
                    // page only starts at 1, is reset to 1, or is stepped down only when above 1,
                    // so it is never below 1 here and one of the two branches always runs.
                    if (page == 1) {
                        adapter.setItems(list);//则设置
                    } else if (page > 1) {
                        adapter.addItems(list);//否则追加
                    }
                    //判断是否还有更多
                    if (Integer.parseInt(maps.get("pageCount").toString()) <= page) {
                        hasMore = false;
                    } else {
                        hasMore = true;
                    }
                    //隐藏刷新头
                    ptrFrameLayout.refreshComplete();
                }
            } catch (Exception e) {
                // The generic load_error text is shown instead of any server reason, and the page
                // step-back mirrors the failure branch above.
                TispToastFactory.getToast(context, getString(R.string.load_error)).show();
                if (page != 1)
                    page--;
            }
        }
    };

    private void loadPage(){
        // AppManager is initialised with the application on every load, before the worker thread
        // uses its singleton.
        AppManager.getInstance().init(getActivity().getApplication());
        new Thread() {
            public void run() {
                //后台线程请求列表数据，结果通过 resultHandler 回到主线程
                IResult result = AppManager.getInstance().queryTaskList(page, pageSize, null, 65,
                        null, null, null);
                // msg.what is set to 1, but handleMessage does not read it. Only obj carries the
                // IResult.
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                resultHandler.sendMessage(msg);
            }
        }.start();
    }


    /**
     * 加载数据
     */
    @Override
    protected void loadData() {

    }

    /**
     * DailyWorkController forwards showData here. The body is empty, as is onMessage below.
     */
    @Override
    public void onResult(Object o) {

    }

    @Override
    public void onMessage(String msg, String detail) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs against the view returned by super.onCreateView. Both ids must be present
        // in it, or the binding throws.
        ButterKnife.bind(this, view);
        return view;
    }

}
