/*
 * Shows a paged, pull-to-refresh list of the events requested with status "1", loading pages
 * through EventListPresenter, which answers through the EventListView callbacks below. A pull down
 * resets pageIndex to the first page and replaces the adapter's rows; a pull up raises pageIndex
 * and appends rows. hasMore is recomputed from the size of every returned page and decides whether
 * a further pull up is allowed. When a load fails, pageIndex is rolled back so the next pull up
 * asks for the same page again. A tap opens EventProcessedActivity for the row's event; a long
 * press goes through the presenter's delete confirmation, which returns through deleteEventAt and
 * then onDeleted.
 */
package com.renvitro.apps.mvp.event.list;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.renvitro.apps.R;
import com.renvitro.apps.data.beans.BaseBean;
import com.renvitro.apps.data.beans.EventListBean;
import com.renvitro.apps.mvp.adapter.EvenStateAdapter;
import com.renvitro.apps.mvp.base.BaseTitleFragment;
import com.renvitro.apps.mvp.base.Constants;
import com.renvitro.apps.mvp.event.list.callback.EventListView;
import com.renvitro.apps.mvp.event.list.presenter.EventListPresenter;
import com.renvitro.apps.mvp.event.process.EventProcessedActivity;
import com.renvitro.apps.utils.TispToastFactory;
import com.renvitro.apps.weight.DividerItemDecoration;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;

import java.util.ArrayList;
import java.util.List;

/**
 * 待处理事件列表
 */
public class EventAcceptedFragment extends BaseTitleFragment implements EventListView {

    private static final int FIRST_PAGE = 0; //默认第一页
    /**
     * Also the threshold in onEventsLoaded: a page with fewer than 15 rows clears hasMore.
     */
    private static final int PAGE_SIZE = 15; //每页显示个数
    @BindView(R.id.rv_even_state)
    RecyclerView rvEvenState;
    @BindView(R.id.fragment_ptr_home_ptr_frame)
    PtrClassicFrameLayout ptrFrameLayout;
    private EvenStateAdapter adapter;
    private List<String> items = new ArrayList<>();
    /**
     * Sent as the status argument of every loadEvents call from this fragment;
     * EventAlreadyAcceptedFragment sends "5" instead.
     */
    private String eventStatus = "1";
    private EventListPresenter presenter;
    /**
     * Index of the last page requested. It is raised before a load-more request is sent and
     * lowered again if that request fails.
     */
    private int pageIndex = 0;
    /**
     * Set only by onEventsLoaded and read by checkCanDoLoadMore to block pull-ups once a short
     * page has arrived.
     */
    private boolean hasMore = true;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_event_list, container, false);
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        presenter = new EventListPresenter(getActivity(), this);
        // The adapter starts without rows; the first rows arrive through setNewData after the
        // automatic refresh below.
        adapter = new EvenStateAdapter(null, getActivity());
        rvEvenState.setLayoutManager(new LinearLayoutManager(getContext()));
        rvEvenState.setHasFixedSize(true);
        rvEvenState.setAdapter(adapter);
        rvEvenState.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), 1);
        dividerItemDecoration.setDivider(getActivity().getResources().getDrawable(R.drawable.shape_divider));
        rvEvenState.addItemDecoration(dividerItemDecoration);
        //刷新
        ptrFrameLayout.setLastUpdateTimeRelateObject(this);
        ptrFrameLayout.setLoadingMinTime(1000);
        ptrFrameLayout.setDurationToCloseHeader(1000);
        // About 100 ms after setup, autoRefresh(false) starts a refresh as if the user had pulled,
        // which runs onRefreshBegin and loads page 0 without any user action.
        ptrFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrFrameLayout.autoRefresh(false);
            }
        }, 100);
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View header) {
                // The list view is passed in place of the frame's content view, so the
                // scroll-position check looks at the RecyclerView itself.
                if (hasMore) {
                    return super.checkCanDoLoadMore(frame, rvEvenState, header);
                } else return false;
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoRefresh(frame, rvEvenState, header);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                //上拉加载更多
                pageIndex++;
                // Paging values are sent as strings. For example, after page 0 has loaded, a pull
                // up sends page "1" with size "15".
                presenter.loadEvents(Constants.getALL_NAME(), eventStatus, "" + pageIndex, "" + PAGE_SIZE, frame);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                //下拉刷新
                pageIndex = FIRST_PAGE;
                presenter.loadEvents(Constants.getALL_NAME(), eventStatus, "" + pageIndex, "" + PAGE_SIZE, frame);
            }
        });
        adapter.setOnItemClick(new EvenStateAdapter.MyOnItemClick() {
            @Override
            public void onItemClick(View view, EventListBean.EventStateBaen item) {
                //跳转到事件详情页面
                Bundle bundle = new Bundle();
                // The detail screen reads the event id under the key "eventid".
                bundle.putString("eventid", item.getEvent_id());
                presenter.navigateTo(EventProcessedActivity.class,bundle);
            }
        });
        adapter.setOnLongItemClick(new EvenStateAdapter.MyOnLongItemClick() {
            @Override
            public boolean onLongItemClick(View view, int position) {
                //删除事件
                presenter.showDeleteConfirm(getActivity(), position);
                return false;
            }
        });
    }


    @Override
    protected void initListener() {

    }

    //加载事件列表
    @Override
    public void onEventsLoaded(EventListBean result, int page) {
        // Page 0 replaces all rows and later pages append. A negative page adds no rows but still
        // updates hasMore.
        if (page == 0) {
            hasMore = true;
            adapter.setNewData(result.getDetail());
        } else if (page > 0) {
            adapter.addLoadData(result.getDetail());
        }
        // For example, a page of 15 rows keeps hasMore true, while a page of 9 rows sets it false
        // and stops further pull-ups until the next refresh.
        if (result.getDetail().size() < PAGE_SIZE) {
            hasMore = false;
        } else {
            hasMore = true;
        }
        // Closes the refresh header or load-more footer in both the refresh and load-more paths.
        ptrFrameLayout.refreshComplete();
    }

    @Override
    public void onLoadError(String errorCode, String message) {
        // Undoes the increment made in onLoadMoreBegin. For example, a failed request for page 3
        // leaves pageIndex at 2, while page 0 stays at 0.
        if (pageIndex != FIRST_PAGE) {
            pageIndex--;
        }
        ptrFrameLayout.refreshComplete();
        // The indicator has already been closed at this point, so a failure with an empty message
        // ends silently.
        if (TextUtils.isEmpty(message)) return;
        TispToastFactory.getToast(getActivity(), "" + message).show();
    }

    //删除事件
    @Override
    public void deleteEventAt(int position) {
        // Only guards against an empty list; position must still be a valid row index.
        if (adapter.getList().size() > 0) {
            presenter.deleteEvent(Constants.getALL_NAME(),
                    adapter.getList().get(position).getEvent_id());
        }
    }

    @Override
    public void onDeleted(BaseBean bean, String eventId) {
        if (adapter != null) {
            // Rows are removed by the event id passed with the result.
            adapter.removeData(eventId);
        }
    }

    @Override
    public void onDeleteError(String errorCode, String message) {
        TispToastFactory.getToast(getActivity(), "删除失败,请重新删除!").show();
    }

    @Override
    public void onPageLoadFailed(int pageIndex) {
        ptrFrameLayout.refreshComplete();
        //请求数据失败
        if (pageIndex == FIRST_PAGE) {
            this.pageIndex = 0;
        } else {
            this.pageIndex = pageIndex - 1;
        }
    }
}
