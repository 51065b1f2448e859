/*
 * Shows one news category as a paged list with pull-to-refresh and pull-up to load more.
 * processLogic reads the category from the intent extras, sets the title, builds the RecyclerView
 * and adapter, and installs a refresh handler that resets or advances pageIndex and asks
 * NewsListPresenter for that page. The presenter answers through showNews, showError or onPageEnd.
 * These end the refresh animation, add the items, set hasMore from the page length, and step
 * pageIndex back when a later page fails or ends. Tapping an item opens a detail page with its
 * url, type name and title.
 */
package com.renvitro.apps.mvp.news.list;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvitro.apps.R;
import com.renvitro.apps.data.beans.NewsInfoBean;
import com.renvitro.apps.mvp.adapter.NewsInfoAdapter;
import com.renvitro.apps.mvp.base.BaseActivity;
import com.renvitro.apps.mvp.base.Constants;
import com.renvitro.apps.mvp.news.NewsDetailActivity;
import com.renvitro.apps.mvp.news.list.presenter.NewsListPresenter;
import com.renvitro.apps.mvp.news.list.view.NewsListView;
import com.renvitro.apps.utils.TispToastFactory;
import com.renvitro.apps.weight.DividerItemDecoration;
import com.renvitro.apps.weight.MyToolBarView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;

import java.util.ArrayList;
import java.util.List;

public class NewsListActivity extends BaseActivity implements NewsListView {
    /**
     * Pages are counted from zero; showNews treats page 0 as the first load and higher pages as
     * additions.
     */
    private static final int FIRST_PAGE = 0;
    /**
     * Returned page lengths are compared with this size: 15 items keeps hasMore true, while 9
     * marks the end of the list.
     */
    private static final int PAGE_SIZE = 15;
    @BindView(R.id.tb_news_list)
    MyToolBarView tbNewsList;
    @BindView(R.id.rv_news_list)
    RecyclerView rvNewsList;
    @BindView(R.id.ptr_frame)
     PtrClassicFrameLayout ptrFrameLayout;
    private NewsInfoAdapter adapter;
    private List<NewsInfoBean.NewsBean> newsList = new ArrayList<NewsInfoBean.NewsBean>();
    /**
     * If the intent has no extras this stays "1". If extras exist without "type", getString gives
     * null, which processLogic turns into "4".
     */
    private String newsType = "1";
    /**
     * Holds the last page requested. Load-more increments it before the request, so failures and
     * page ends must roll it back.
     */
    private int pageIndex = FIRST_PAGE;
    /**
     * Gates checkCanDoLoadMore: once a short page arrives, pull-up no longer starts a load.
     */
    private boolean hasMore = true;
    private NewsListPresenter presenter;

    @Override
    protected void setLayoutView() {
        setContentView(R.layout.activity_news_list);
    }

    @Override
    protected void setListener() {
        super.setListener();
        tbNewsList.setTitle(getResources().getText(R.string.activity_home_news));
        tbNewsList.setListener(new MyToolBarView.ToolBarListener() {
            @Override
            public void onBackListener(View v) {
                finish();
            }

            @Override
            public void onSetListener(View v) {

            }
        });

    }

    @Override
    protected void processLogic() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            newsType = bundle.getString("type");
        }
        if (newsType == null) {
            newsType = "4";
        }

        // "2" to "5" each get their own title; any other value, including the default "1", gets
        // the general title.
        if (newsType.equals("2")) {
            tbNewsList.setTitle("政策早读");
        } else if (newsType.equals("3")) {
            tbNewsList.setTitle("防范指南");
        } else if (newsType.equals("4")) {
            tbNewsList.setTitle("警示教育");
        }else if (newsType.equals("5")) {
            tbNewsList.setTitle("公安快讯");
        }  else {
            tbNewsList.setTitle("联勤快讯");
        }
        presenter = new NewsListPresenter(this, this);
        rvNewsList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NewsInfoAdapter(newsList, this);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL);
        Drawable drawable = getResources().getDrawable(R.drawable.news_shape_divider);
        itemDecoration.setDivider(drawable);
        rvNewsList.addItemDecoration(itemDecoration);
        rvNewsList.setAdapter(adapter);

        // The loading animation lasts at least 1000 ms, and the header takes 1000 ms to close.
        ptrFrameLayout.setLoadingMinTime(1000);
        ptrFrameLayout.setDurationToCloseHeader(1000);
        // The first load starts automatically 100 ms after setup; the refresh triggers
        // onRefreshBegin, which requests page 0.
        ptrFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrFrameLayout.autoRefresh(false);
            }
        }, 100);
        adapter.setOnItemClick(new NewsInfoAdapter.MyOnItemClick() {
            @Override
            public void onItemClick(View view, NewsInfoBean.NewsBean bean) {
                // The detail page gets the item's url, its type name as "title" and its headline
                // as "topic".
                Bundle bundle = new Bundle();
                bundle.putString("url", bean.getTourl());
                bundle.putString("title", bean.getType_cn());
                bundle.putString("topic", bean.getTitle());
                presenter.openPage(NewsDetailActivity.class, bundle);
            }
        });

        ptrFrameLayout.setLastUpdateTimeRelateObject(this);

        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View header) {
                if (hasMore) {
                    // Checks the RecyclerView rather than the content view passed in, so load-more
                    // starts only when the list itself cannot scroll further.
                    return super.checkCanDoLoadMore(frame, rvNewsList, header);
                } else {
                    return false;
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoRefresh(frame, rvNewsList, header);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // For example, after page 0 has loaded, a pull-up requests page 1.
                pageIndex = pageIndex + 1;
                // Page number and page size are sent as strings.
                presenter.loadNews(Constants.getALL_NAME(), newsType, pageIndex + "", "" + PAGE_SIZE, frame);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh restarts from page 0, which showNews passes to addItems rather than
                // addMoreItems.
                pageIndex = FIRST_PAGE;
                presenter.loadNews(Constants.getALL_NAME(), newsType, pageIndex + "", "" + PAGE_SIZE, frame);
            }
        });

    }

    @Override
    public void showNews(NewsInfoBean newsInfoBean, int page) {
        ptrFrameLayout.refreshComplete();
        // A negative page adds no items.
        if (page == 0) {
            adapter.addItems(newsInfoBean.getDetail());
        } else if (page > 0) {
            adapter.addMoreItems(newsInfoBean.getDetail());
        }
        if (newsInfoBean.getDetail().size() < PAGE_SIZE) {
            hasMore = false;
        } else {
            hasMore = true;
        }
        ptrFrameLayout.refreshComplete();
    }

    @Override
    public void showError(String code, String message) {
        // Rolls back the optimistic increment: if page 2 fails, pageIndex returns to 1, so the
        // next pull-up retries page 2. Failures on page 0 leave it at 0.
        if (pageIndex != FIRST_PAGE) {
            pageIndex = pageIndex - 1;
        }
        ptrFrameLayout.refreshComplete();
        // With an empty message the animation is already closed and no toast is shown.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        TispToastFactory.getToast(mContext, "" + message).show();
    }

    @Override
    public void onPageEnd(int page) {
        ptrFrameLayout.refreshComplete();
        // When page 3 is reported as the end, pageIndex becomes 2, so the next pull-up asks for
        // page 3 again. hasMore is not changed here.
        if (page == FIRST_PAGE) {
            pageIndex = FIRST_PAGE;
        } else {
            pageIndex = page - 1;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the activity's views; they are null until this call.
        ButterKnife.bind(this);
    }
}
