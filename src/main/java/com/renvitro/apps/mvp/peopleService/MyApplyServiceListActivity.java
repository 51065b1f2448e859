/*
 * Shows the logged-in user's submitted service reports in a paged list that supports
 * pull-to-refresh and pull-up load-more. The presenter fetches pages of PAGE_SIZE items for the
 * user name read in onCreate, and reports back through onLoadSucceed, onLoadError or onLoadFailed.
 * The page counter is the state shared between the pull handler and those callbacks: it is moved
 * before each request and rolled back when a request fails. onResume reloads the first page each
 * time the screen comes to the front, so it depends on processLogic having already created the
 * presenter.
 */
package com.renvitro.apps.mvp.peopleService;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvitro.apps.R;
import com.renvitro.apps.data.beans.PkdlqBMFWData;
import com.renvitro.apps.mvp.adapter.MyApplyPServiceListAdapter;
import com.renvitro.apps.mvp.base.BaseActivity;
import com.renvitro.apps.mvp.base.Constants;
import com.renvitro.apps.mvp.peopleService.presenter.PeopleServicePresenter;
import com.renvitro.apps.mvp.peopleService.view.PeopleServiceView;
import com.renvitro.apps.utils.SizeUtils;
import com.renvitro.apps.utils.TispToastFactory;
import com.renvitro.apps.weight.MyToolBarView;
import com.renvitro.apps.weight.SpaceItemDecoration;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;

/**
 * 我的提报
 */
public class MyApplyServiceListActivity extends BaseActivity implements PeopleServiceView, MyToolBarView.ToolBarListener {
    @BindView(R.id.title_bar_feedback)
    MyToolBarView titleBarFeedback;
    @BindView(R.id.rv_feedback_type)
    RecyclerView rv_feedback_type;
    @BindView(R.id.ptr_frame)
    PtrClassicFrameLayout ptrFrameLayout;

    private MyApplyPServiceListAdapter adapter;
    private PeopleServicePresenter presenter;
    /**
     * Pages are numbered from 1. A page that holds fewer than PAGE_SIZE (15) items is taken as the
     * last page.
     */
    private static final int FIRST_PAGE = 1, PAGE_SIZE = 15;
    /**
     * Number of the most recently requested page. It is sent with each request and compared
     * against the type value passed to the callbacks.
     */
    private int page = FIRST_PAGE;
    /**
     * Allows the pull-up load-more gesture only while the last loaded page was full.
     */
    private boolean hasMore = true;
    private String userName;
    @Override
    protected void setLayoutView() {
        setContentView(R.layout.activity_my_apply_peopleservice);
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void processLogic() {
        titleBarFeedback.setTitle("我的提报");
        titleBarFeedback.setListener(new MyToolBarView.ToolBarListener() {
            @Override
            public void onBackListener(View v) {
                finish();
            }

            @Override
            public void onSetListener(View v) {

            }
        });

        presenter = new PeopleServicePresenter(this,this);

        adapter = new MyApplyPServiceListAdapter(mContext);
        rv_feedback_type.setLayoutManager(new LinearLayoutManager(mContext));
        rv_feedback_type.setAdapter(adapter);
        rv_feedback_type.addItemDecoration(new SpaceItemDecoration(1, SizeUtils.dp2px(this, 15.0F), false));


        // Ties the pull header's last-update label to this activity.
        ptrFrameLayout.setLastUpdateTimeRelateObject(this);
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View header) {
                // When the last page came back short, load-more is refused and no request is sent.
                return hasMore && super.checkCanDoLoadMore(frame, content, header);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoRefresh(frame, content, header);
            }
            // 加载更多
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // The counter is advanced before the request so that the next page is asked for,
                // and onLoadError undoes this on failure. For example, after a full page 1, page
                // becomes 2 and the request sends "2" and "15".
                page++;
                presenter.loadData(userName, page + "", PAGE_SIZE + "", frame);
            }
            // 下拉刷新
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh always starts again from page 1, whatever was loaded before.
                page = FIRST_PAGE;
                presenter.loadData(userName, page + "", PAGE_SIZE + "", frame);
            }
        });

    }

    @Override
    public void onLoadSucceed(PkdlqBMFWData data, int type) {
        // A missing response or list is handled as a failure of the page given by type.
        if (data == null || data.list == null) {
            onLoadFailed(type);
            return;
        }
        ptrFrameLayout.refreshComplete();
        // The type value is read as a page number. Page 1 goes through addItems and any later page
        // goes through addMoreItems.
        if (type == FIRST_PAGE) {
            adapter.addItems(data.list);
        } else if (type > FIRST_PAGE) {
            adapter.addMoreItems(data.list);
        }
        // A page of 15 items keeps load-more enabled, and a page of 9 or 0 items disables it. If
        // the final page holds exactly 15 items, one more load-more runs, returns fewer items, and
        // then stops further loading.
        if (data.list.size() < PAGE_SIZE) {
            hasMore = false;
        } else {
            hasMore = true;
        }
        ptrFrameLayout.refreshComplete();
    }

    @Override
    public void onLoadError(String errCode, String errStr) {
        // Rolls back the increment made in onLoadMoreBegin. A failed first page leaves the counter
        // at 1.
        if (page != FIRST_PAGE) {
            page--;
        }
        ptrFrameLayout.refreshComplete();
        // The toast is shown only when there is a non-empty message.
        if (TextUtils.isEmpty(errStr)) return;
        TispToastFactory.getToast(mContext, errStr + "").show();
    }

    @Override
    public void onLoadFailed(int type) {
        ptrFrameLayout.refreshComplete();
        // Resets the counter to the page before the one that failed. For example, a failed page 3
        // sets page to 2, so the next load-more asks for page 3 again.
        if (type == FIRST_PAGE) {
            page = FIRST_PAGE;
        } else {
            page = type - 1;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The user name is read once from the global user object, so a logged-in user with detail
        // and userinfo set must already exist.
        userName = Constants.mUser.detail.userinfo.user_name;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to this screen reloads from page 1. The frame argument is null because no
        // pull gesture started this load.
        page = FIRST_PAGE;
        presenter.loadData(userName, page + "", PAGE_SIZE + "", null);
    }

    @Override
    public void onBackListener(View v) {
        finish();
    }

    @Override
    public void onSetListener(View v) {

    }
}
