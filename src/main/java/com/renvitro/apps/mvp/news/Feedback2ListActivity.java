/*
 * Shows a paged, searchable list of the user's submitted feedback, and the toolbar's setting
 * button opens the feedback form. Each query goes through the presenter with the current keyword,
 * a page number and a fixed page size of 15. Results come back through showAdvice, and failures
 * through showError and onRequestDone. The fields page, keyword and hasMore are shared state: a
 * new search, pull-to-refresh and onResume reset page to 1, load-more advances it, and the error
 * paths step it back. The presenter is created in processLogic and must exist before onResume or
 * the first text change uses it.
 */
package com.renvitro.apps.mvp.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvitro.apps.R;
import com.renvitro.apps.data.beans.QueryAdviceListBean;
import com.renvitro.apps.mvp.adapter.FeedbacksListAdapter;
import com.renvitro.apps.mvp.base.BaseActivity;
import com.renvitro.apps.mvp.base.Constants;
import com.renvitro.apps.mvp.news.advice.presenter.AdvicePresenter;
import com.renvitro.apps.mvp.news.advice.view.AdviceView;
import com.renvitro.apps.utils.SizeUtils;
import com.renvitro.apps.utils.TispToastFactory;
import com.renvitro.apps.weight.ClearEditText;
import com.renvitro.apps.weight.MyToolBarView;
import com.renvitro.apps.weight.SpaceItemDecoration;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;

/**
 * 反馈listactivity
 */
public class Feedback2ListActivity extends BaseActivity implements TextWatcher, AdviceView, MyToolBarView.ToolBarListener {

    @BindView(R.id.phone_book_filter_edit)
    ClearEditText phoneBookFilterEdit;
    @BindView(R.id.rv_feedback_type)
    RecyclerView rv_feedback_type;
    @BindView(R.id.ptr_frame)
    PtrClassicFrameLayout ptrFrameLayout;
    @BindView(R.id.title_bar_feedback)
    MyToolBarView titleBarFeedback;
    private FeedbacksListAdapter adapter;
    private AdvicePresenter presenter;
    /**
     * Page number of the latest request, starting at 1. It is sent to the presenter as a string
     * and stepped back after failures, so a retry asks for the same page again.
     */
    private int page = 1;
    private String keyword;
    /**
     * Becomes false once a page returns fewer than PAGE_SIZE items, which stops further load-more
     * requests until a later result sets it back to true.
     */
    private boolean hasMore = true;
    private static final int PAGE_SIZE = 15;
    private static final int FIRST_PAGE = 1;

    @Override
    protected void setLayoutView() {
        setContentView(R.layout.activity_feedbacks_list);
    }

    @Override
    protected void setListener() {
        titleBarFeedback.setListener(this);
        phoneBookFilterEdit.addTextChangedListener(this);
    }

    @Override
    public void onBackListener(View backView) {
        finish();
    }

    @Override
    public void onSetListener(View setView) {
        startActivity(new Intent(this, Feedback2Activity.class));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every keystroke starts a new first-page query with the whole current text as the
        // keyword, and clearing the box counts as a keystroke too.
        search(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected void processLogic() {
        titleBarFeedback.setTitle("我的意见");
        titleBarFeedback.setTvSettingVisibility(true);
        titleBarFeedback.setSetting("我要反馈");
        presenter = new AdvicePresenter(this, this);
        adapter = new FeedbacksListAdapter(mContext);
        rv_feedback_type.setLayoutManager(new LinearLayoutManager(mContext));
        rv_feedback_type.setAdapter(adapter);
        rv_feedback_type.addItemDecoration(new SpaceItemDecoration(1, SizeUtils.dp2px(this, 15), false));
        adapter.setOnPointsItemClickListener(new FeedbacksListAdapter.OnPointsItemClickListener() {
            @Override
            public void onPointsItemClick(View view, Object object, int position) {
            }
        });

        ptrFrameLayout.setLastUpdateTimeRelateObject(this);
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoLoadMore(frame, content, header);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoRefresh(frame, content, header);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // With no more pages, the load-more footer is closed at once and no request is
                // made.
                if (!hasMore) {
                    frame.refreshComplete();
                    return;
                }
                // Page is advanced before the request. If the request fails, showError steps it
                // back: a failed request for page 3 leaves page at 2, so the next pull asks for
                // page 3 again.
                page += 1;
                presenter.queryAdvice(Constants.getALL_NAME(), keyword, page + "", PAGE_SIZE + "", frame);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = FIRST_PAGE;
                // Refresh restarts at page 1 with the current keyword, so showAdvice takes its
                // page-1 branch.
                presenter.queryAdvice(Constants.getALL_NAME(), keyword, page + "", PAGE_SIZE + "", frame);
            }
        });

    }

    @Override
    public void showAdvice(QueryAdviceListBean adviceListBean, int page) {
        // Returns without touching the list when the response, its resultObject or its adviceList
        // is null.
        if (adviceListBean == null || adviceListBean.resultObject == null || adviceListBean.resultObject.adviceList == null) {
            return;
        }
        ptrFrameLayout.refreshComplete();
        // The page argument passed back, not the field, decides between addItems for page 1 and
        // addMoreItems for later pages. A page below 1 adds nothing.
        if (page == FIRST_PAGE) {
            adapter.addItems(adviceListBean.resultObject.adviceList);
        } else if (page > FIRST_PAGE) {
            adapter.addMoreItems(adviceListBean.resultObject.adviceList);
        }
        // Example: 9 items on a page of 15 sets hasMore to false. Exactly 15 items keeps it true,
        // so one more load-more is attempted.
        if (adviceListBean.resultObject.adviceList.size() < PAGE_SIZE) {
            hasMore = false;
        } else {
            hasMore = true;
        }
        ptrFrameLayout.refreshComplete();
    }

    @Override
    public void showError(String code, String msg) {
        // Undoes the advance made in onLoadMoreBegin. Page 1 stays at 1.
        if (page != FIRST_PAGE) {
            page--;
        }
        ptrFrameLayout.refreshComplete();
        // A null or empty message ends quietly once the spinner has been stopped.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        TispToastFactory.getToast(mContext, msg + "").show();
    }

    @Override
    public void onRequestDone(int page) {
        ptrFrameLayout.refreshComplete();
        // Sets the field to one below the finished page, except that page 1 stays 1. For example,
        // a finished request for page 4 leaves page at 3.
        if (page == FIRST_PAGE) {
            this.page = FIRST_PAGE;
        } else {
            this.page = page - 1;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through Feedback2ListActivity_ViewBinding. Those fields are
        // null before this call.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 each time the screen returns, for instance after the feedback form
        // closes, and keeps the last keyword. Null is passed as the frame, unlike in the pull
        // handlers.
        page = FIRST_PAGE;
        presenter.queryAdvice(Constants.getALL_NAME(), keyword, page + "", PAGE_SIZE + "", null);
    }


    private void search(String charSequence) {
        Log.i("TAG", "sssss:" + charSequence);
        keyword = charSequence;
        page = FIRST_PAGE;
        presenter.queryAdvice(Constants.getALL_NAME(), keyword, page + "", PAGE_SIZE + "", null);
    }
}
