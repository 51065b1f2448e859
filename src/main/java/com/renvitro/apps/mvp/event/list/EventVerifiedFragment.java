/*
 * Shows a paged list of events with the state held in eventState, loaded through
 * EventListPresenter, with pull-down refresh and pull-up load-more on a PtrClassicFrameLayout.
 * Pull-down refresh and onResume reset currentPage to page 0, and load-more raises it before each
 * request. Results return in onEventsLoaded, where page 0 replaces the list and later pages
 * append, and each page's length sets hasMore, which decides whether the next pull-up is allowed.
 * On a failure, onLoadError or onPageLoadFailed moves currentPage back. A long press opens a
 * confirm dialog, whose confirm calls deleteEventAt, and the row is removed by event id in
 * onDeleted.
 */
package com.renvitro.apps.mvp.event.list;

import android.graphics.drawable.Drawable;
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
import com.renvitro.apps.mvp.adapter.EvenNewStateAdapter;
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

public class EventVerifiedFragment extends BaseTitleFragment implements EventListView {

    /**
     * A page with fewer items than this is treated as the last one (see onEventsLoaded).
     */
    private static final int PAGE_SIZE = 15;
    /**
     * Page numbers are zero-based and are sent to the server as decimal strings built with "" +
     * currentPage.
     */
    private static final int FIRST_PAGE = 0;
    private EvenNewStateAdapter adapter;
    @BindView(R.id.rv_even_state)
    RecyclerView rvEvenState;
    private List<String> eventIds = new ArrayList();
    // 查询的事件状态
    private String eventState = "7";
    /**
     * Starts true so that the first pull-up is allowed, and after that it is set only from the
     * size of each loaded page.
     */
    private boolean hasMore = true;
    /**
     * Holds the page of the most recent request. onEventsLoaded, onLoadError and onPageLoadFailed
     * all depend on it matching what was sent.
     */
    private int currentPage = FIRST_PAGE;
    private EventListPresenter presenter;
    @BindView(R.id.fragment_ptr_home_ptr_frame)
    PtrClassicFrameLayout ptrFrameLayout;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_event_list, container, false);
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        presenter = new EventListPresenter(getActivity(), this);
        // The adapter starts with null data, and its rows arrive only through setNewData or
        // addLoadData in onEventsLoaded.
        adapter = new EvenNewStateAdapter(null, getActivity());
        rvEvenState.setLayoutManager(new LinearLayoutManager(getContext()));
        rvEvenState.setHasFixedSize(true);
        rvEvenState.setAdapter(adapter);
        rvEvenState.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), 1);
        Drawable drawable = getActivity().getResources().getDrawable(R.drawable.shape_divider);
        dividerItemDecoration.setDivider(drawable);
        rvEvenState.addItemDecoration(dividerItemDecoration);

        // The header's last-update time is keyed to this fragment. The two 1000 ms settings keep
        // the indicator visible for at least a second and close the header over a second.
        ptrFrameLayout.setLastUpdateTimeRelateObject(this);
        ptrFrameLayout.setLoadingMinTime(1000);
        ptrFrameLayout.setDurationToCloseHeader(1000);

        //第一次下拉加载数据
        ptrFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrFrameLayout.autoRefresh(false);
            }
        }, 100);

        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {

            /**
             * 是否触发上拉加载，没有更多数据时不触发
             */
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // rvEvenState is passed in place of content so that the scroll-end check is made
                // on the list itself. Once a short page has cleared hasMore, pull-up is refused
                // without asking the library.
                if (hasMore) {
                    return super.checkCanDoLoadMore(frame, rvEvenState, footer);
                } else {
                    return false;
                }
            }

            /**
             * 是否触发下拉刷新
             */
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoRefresh(frame, rvEvenState, header);
            }

            /**
             * 上拉加载
             */
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // When offline, no request is sent and the footer is closed at once, so
                // currentPage stays as it was.
                if (checkNetworkState(getActivity())) {
                    // The page is advanced before the request. onLoadError and onPageLoadFailed
                    // step it back if the load fails.
                    currentPage++;
                    presenter.loadEvents(Constants.getALL_NAME(), eventState, "" + currentPage, "" + PAGE_SIZE, frame);
                } else {
                    TispToastFactory.getToast(getActivity(), "请链接网络").show();
                    frame.refreshComplete();
                }
            }

            /**
             * 下拉刷新
             */
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-down always restarts at page 0, and that result replaces the whole list in
                // onEventsLoaded.
                currentPage = FIRST_PAGE;
                presenter.loadEvents(Constants.getALL_NAME(), eventState, "" + currentPage, "" + PAGE_SIZE, frame);
            }

        });

        // Tapping a row opens EventProcessedActivity with that row's event id under the key
        // "eventid".
        adapter.setOnItemClick(new EvenNewStateAdapter.MyOnItemClick() {
            @Override
            public void onItemClick(View v, EventListBean.EventStateBaen p) {
                Bundle bundle1 = new Bundle();
                bundle1.putString("eventid", p.getEvent_id());
                presenter.navigateTo(EventProcessedActivity.class, bundle1);
            }
        });

        adapter.setOnLongItemClick(new EvenNewStateAdapter.MyOnLongItemClick() {
            @Override
            public boolean onLongItemClick(View v, int position) {
                presenter.showDeleteConfirm(getActivity(), position);
                return false;
            }
        });
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onEventsLoaded(EventListBean result, int position) {
        // position is the requested page number, which the model passes back. Page 0 replaces the
        // rows and positive pages append to them. Any other value leaves the rows unchanged but
        // still updates hasMore.
        if (position == 0) {
            hasMore = true;
            adapter.setNewData(result.getDetail());
        } else if (position > 0) {
            adapter.addLoadData(result.getDetail());
        }

        // For example, a page of 15 items keeps hasMore true, while a page of 7 sets it false, so
        // checkCanDoLoadMore then blocks further pull-ups until a refresh.
        if (result.getDetail().size() < PAGE_SIZE) {
            hasMore = false;
        } else {
            hasMore = true;
        }

        // Closes whichever of the header or footer started this load.
        ptrFrameLayout.refreshComplete();

    }

    @Override
    public void onLoadError(String errorCode, String msg) {
        // 请求失败，回退页码
        if (currentPage != 0) {
            currentPage--;
        }
        ptrFrameLayout.refreshComplete();

        // With a null or empty message, no toast appears, but the page rollback and the indicator
        // close have already happened.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        TispToastFactory.getToast(getActivity(), "" + msg).show();
    }

    /**
     * Called after the delete dialog is confirmed, with the adapter index from the long press. The
     * row is removed only later, in onDeleted.
     */
    @Override
    public void deleteEventAt(final int position) {
        // The index from the long press is used only to read the event id at confirm time. The row
        // is removed later by that id, not by this index.
        if (adapter.getList().size() > 0) {
            presenter.deleteEvent(Constants.getALL_NAME(), ((EventListBean.EventStateBaen) adapter.getList().get(position)).getEvent_id());
        }
    }

    @Override
    public void onDeleted(BaseBean result, String id) {
        // Removal is by event id, so the row removed is the one the request named, even if indexes
        // have shifted since.
        if (adapter != null) {
            adapter.removeData(id);
        }
    }

    @Override
    public void onDeleteError(String errorCode, String message) {
        // The server's error code and message are ignored in favour of a fixed retry toast.
        TispToastFactory.getToast(getActivity(), "删除失败,请重新删除!").show();
    }

    @Override
    public void onPageLoadFailed(int position) {
        ptrFrameLayout.refreshComplete();
        // The page is set from the failed page number rather than decremented. A failed page 3
        // gives currentPage 2, and a failed page 0 stays at 0.
        if (position == 0) {
            currentPage = 0;
        } else {
            currentPage = position - 1;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads page 0 and replaces the list, for example on return from
        // EventProcessedActivity. On first display, this request and the delayed autoRefresh both
        // ask for page 0.
        currentPage = FIRST_PAGE;
        presenter.loadEvents(Constants.getALL_NAME(), eventState, "" + currentPage, "" + PAGE_SIZE, ptrFrameLayout);
    }
}
