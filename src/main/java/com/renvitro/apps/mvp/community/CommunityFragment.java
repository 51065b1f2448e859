/*
 * Shows a paged list of community topics with pull-to-refresh and pull-up loading, and opens a
 * topic detail screen or a publish screen. initData builds the presenter, toolbar, adapter and
 * refresh handler, and requests page 0. The presenter's model answers through showData or
 * showError. page holds the page being requested and loadedPage the last page that returned data,
 * so load-more asks for loadedPage + 1. A result from DetailActivity updates the tapped row at
 * clickedPosition, and a result from PublishActivity triggers a full refresh.
 */
package com.renvitro.apps.mvp.community;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.renvitro.apps.R;
import com.renvitro.apps.data.beans.TopicBean;
import com.renvitro.apps.mvp.adapter.CommunityAdapter;
import com.renvitro.apps.mvp.base.BaseFragment;
import com.renvitro.apps.mvp.base.Constants;
import com.renvitro.apps.mvp.community.detail.DetailActivity;
import com.renvitro.apps.mvp.community.presenter.CommunityPresenter;
import com.renvitro.apps.mvp.community.publish.PublishActivity;
import com.renvitro.apps.mvp.community.view.CommunityView;
import com.renvitro.apps.utils.TispToastFactory;
import com.renvitro.apps.weight.MyToolBarView;
import cn.dalravia.lqt.weight.RoundAngleImageView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;

public class CommunityFragment extends BaseFragment implements CommunityAdapter.OnCommunityItemClickListener, CommunityView {

    @BindView(R.id.fragment_rcv_community)
    RecyclerView fragmentRcvCommunity;
    @BindView(R.id.fragment_ptr_commnity)
    PtrClassicFrameLayout fragmentPtrCommnity;
    @BindView(R.id.iv_community_head)
    RoundAngleImageView ivCommunityHead;
    @BindView(R.id.rl_community_item)
    RelativeLayout rlCommunityItem;
    @BindView(R.id.tbv_community)
    MyToolBarView tbvCommunity;
    private CommunityPresenter presenter;
    private CommunityAdapter adapter;
    private int page = 0;//页码，第一页传0
    // Index of the last page that came back.
    private int loadedPage = 0;
    private final int pageSize = 15;//页面大小
    /**
     * Static, so every instance of this fragment shares the value; it is set on each item tap and
     * read when DetailActivity returns.
     */
    private static int clickedPosition = 0;//点击的item位置
    //PublishActivity的回调值
    public static final int REQUEST_CODE_PUBLISH = 4096;
    //DetailActivity的回调值
    public static final int REQUEST_CODE_DETAIL = 4097;

    @Override
    protected void initData() {
        // The presenter must exist before setupRecyclerView runs, because that method issues the
        // first request through it.
        presenter = new CommunityPresenter(mContext, this);
        //toolbar
        setupToolbar();
        //recyclerView
        setupRecyclerView();
        //下拉刷新
        setupRefresh();
    }

    private void setupToolbar() {
        tbvCommunity.setFocusable(true);
        tbvCommunity.setFocusableInTouchMode(true);
        tbvCommunity.setSettingVisibility(false);
        tbvCommunity.setBackVisibility(false);
        tbvCommunity.setTitle(R.string.activity_home_community);
        tbvCommunity.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
    }

    private void setupRecyclerView() {
        adapter = new CommunityAdapter(mContext);
        page = 0;
        // The first load passes no refresh frame, so there is no pull indicator to complete; page
        // and pageSize go out as decimal strings, here "0" and "15".
        presenter.loadTopics("" + page, "" + pageSize, null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        fragmentRcvCommunity.setLayoutManager(layoutManager);
        fragmentRcvCommunity.setAdapter(adapter);
        // Reset along with the list, so a result that arrives before any tap updates row 0.
        clickedPosition = 0;//点击item的位置
    }

    private void setupRefresh() {
        fragmentPtrCommnity.setLastUpdateTimeRelateObject(mContext);
        fragmentPtrCommnity.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoLoadMore(frame, content, header);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View footer) {
                return super.checkCanDoRefresh(frame, content, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Asks for the page after the last one that returned data rather than page + 1:
                // with loadedPage 2 this requests "3", and if that response carries no detail,
                // loadedPage stays 2 and the next pull-up asks for "3" again.
                page = loadedPage + 1;
                presenter.loadTopics("" + page, "" + pageSize, frame);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh restarts at page 0, so showData hands the list to addItems and scrolls
                // back to the top.
                page = 0;
                presenter.loadTopics("" + page, "" + pageSize, frame);
            }
        });
    }

    @Override
    protected void initListener() {
        // Uses the adapter created in setupRecyclerView during initData; if this ran first,
        // adapter would still be null.
        adapter.setOnCommunityItemClickListener(this);
    }

    /**
     * item点击事件
     *
     * @param view
     * @param item
     */
    @Override
    public void onCommunityItemClick(View view, TopicBean.TopicItem item, int position) {
        // A null item opens nothing and leaves clickedPosition at its old value.
        if (item == null) return;
        Bundle bundle = new Bundle();
        // DetailActivity.processLogic reads the item back under this same key.
        bundle.putSerializable("TopicBean.TopicItem", item);
        presenter.goToPageForResult(DetailActivity.class, bundle, REQUEST_CODE_DETAIL);
        // Remembered so that onActivityResult can update this row with the counts DetailActivity
        // returns.
        clickedPosition = position;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_community, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ButterKnife.bind(this, super.onCreateView(inflater, container, savedInstanceState));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The avatar is reloaded on each resume, so a login made on another screen shows up; while
        // logged out, the view keeps its layout image.
        if (Constants.isLogin()) {
            Glide.with(mContext).load(Constants.mUser.detail.userinfo.headurl).crossFade().placeholder(R.mipmap.ic_head_default).into(ivCommunityHead);
        }
    }

    /**
     * 回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only when the result code equals the request code; the refresh is posted 100 ms
        // later and goes through onRefreshBegin, which reloads page 0.
        if (requestCode == REQUEST_CODE_PUBLISH && resultCode == REQUEST_CODE_PUBLISH) {
            fragmentPtrCommnity.postDelayed(new Runnable() {
                @Override
                public void run() {
                    fragmentPtrCommnity.autoRefresh(false);
                }
            }, 100);
        } else if (requestCode == REQUEST_CODE_DETAIL && resultCode == REQUEST_CODE_DETAIL) {
            // DetailActivity.onBackPressed sends both counts as decimal strings under "replys" and
            // "loves", with result code REQUEST_CODE_DETAIL.
            if (data != null) {
                String replyCount = data.getStringExtra("replys");
                String loves = data.getStringExtra("loves");
                adapter.modifierItem(clickedPosition, replyCount, loves);
            }
        }
    }

    @OnClick({R.id.rl_community_item})
    public void onClick() {
        // Publishing needs a login; without one, the shared no-login dialog is shown and nothing
        // opens.
        if (Constants.isLogin()) {
            Bundle bundle = new Bundle();
            bundle.putString("where_from", "CommunityFragment");
            presenter.goToPageForResult(PublishActivity.class, bundle, REQUEST_CODE_PUBLISH);
        } else {
            Constants.showNoLoginDialog(mContext);
        }
    }

    /**
     * 显示数据
     *
     * @param obj
     */
    @Override
    public void showData(Object obj) {
        if (obj instanceof TopicBean) {
            TopicBean bean = (TopicBean) obj;
            // A response without detail changes nothing, so loadedPage keeps its value and the
            // same page is requested again next time.
            if (bean.detail != null) {
                // Reads page when the data arrives, so it records whichever page was requested
                // last.
                loadedPage = page;
                // Page 0 goes to addItems, and any later page goes to addMoreItems.
                if (page == 0) {
                    adapter.addItems(bean.detail);//添加item
                    fragmentRcvCommunity.scrollToPosition(0);//滚动到指定item
                } else {
                    adapter.addMoreItems(bean.detail);
                }
            }
        }
    }

    @Override
    public void showError(String code, String message) {
        // An error with an empty or null message shows no toast.
        if (TextUtils.isEmpty(message)) return;
        TispToastFactory.getToast(mContext, "" + message).show();
    }
}
