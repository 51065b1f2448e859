/*
 * Community topic list with pull-to-refresh and load-more. Each load asks CommunityPresenter for
 * one page of 15 topics, and showData puts page 0 into CommunityAdapter through addItems and later
 * pages through addMoreItems. page holds the page being requested and loadedPage the last page
 * that arrived, so load-more always asks for the page after the last success. Tapping a topic
 * opens DetailActivity and remembers its position, so the "replys" and "loves" values sent back
 * can be written into that row. The header row opens PublishActivity for signed-in users, and a
 * successful publish triggers a refresh.
 */
package cn.dalravia.lqt.mvp.message;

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

import cn.dalravia.lqt.mvp.base.BaseFragment;

import com.bumptech.glide.Glide;
import com.renvitro.apps.R;
import com.renvitro.apps.data.beans.TopicBean;
import com.renvitro.apps.mvp.adapter.CommunityAdapter;
import com.renvitro.apps.mvp.base.Constants;
import com.renvitro.apps.mvp.community.detail.DetailActivity;
import com.renvitro.apps.mvp.community.presenter.CommunityPresenter;
import com.renvitro.apps.mvp.community.publish.PublishActivity;
import com.renvitro.apps.mvp.community.view.CommunityView;
import com.renvitro.apps.utils.TispToastFactory;
import cn.dalravia.lqt.weight.RoundAngleImageView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;

public class CommunityFragment2 extends BaseFragment implements CommunityAdapter.OnCommunityItemClickListener, CommunityView {
    /**
     * Each request code is also the result code that onActivityResult expects back from the opened
     * screen (0x1000 is 4096, 0x1001 is 4097).
     */
    public static final int REQUEST_PUBLISH = 0x1000;
    public static final int REQUEST_DETAIL = 0x1001;

    @BindView(R.id.rl_community_item)
    RelativeLayout rlCommunityItem;
    private CommunityPresenter presenter;

    @BindView(R.id.fragment_rcv_community)
    RecyclerView fragmentRcvCommunity;
    @BindView(R.id.fragment_ptr_commnity)
    PtrClassicFrameLayout fragmentPtrCommnity;
    @BindView(R.id.iv_community_head)
    RoundAngleImageView ivCommunityHead;

    private CommunityAdapter adapter;

    private int page = 0;
    // Index of the last page that came back.
    private int loadedPage = 0;
    private final int pageSize = 15;
    /**
     * Static, so it is shared by every instance of this fragment; initRecyclerView resets it to 0.
     */
    private static int lastClickedPosition;

    @Override
    protected void initViews() {
        // The presenter must exist before initRecyclerView, which sends the first request.
        presenter = new CommunityPresenter(context, this);
        initExtras();
        initRecyclerView();
        initRefresh();
    }

    private void initExtras() {
    }

    private void initRecyclerView() {
        adapter = new CommunityAdapter(context);
        page = 0;
        // The first page is requested with a null frame because no pull gesture is in progress.
        presenter.loadTopics(String.valueOf(page), String.valueOf(pageSize), null);
        fragmentRcvCommunity.setLayoutManager(new LinearLayoutManager(context));
        fragmentRcvCommunity.setAdapter(adapter);
        lastClickedPosition = 0;
    }

    private void initRefresh() {
        fragmentPtrCommnity.setLastUpdateTimeRelateObject(context);
        fragmentPtrCommnity.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoLoadMore(frame, content, header);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoRefresh(frame, content, header);
            }

            @Override
            public void onLoadMoreBegin(final PtrFrameLayout frame) {
                // Builds on loadedPage rather than page, so a failed load-more asks for the same
                // page again. For example, after pages 0 and 1 have arrived, loadedPage is 1 and
                // this asks for page 2; if page 2 fails, the next pull asks for page 2 again.
                page = loadedPage + 1;
                presenter.loadTopics(String.valueOf(page), String.valueOf(pageSize), frame);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh restarts at page 0, but loadedPage keeps its old value until page 0
                // arrives.
                page = 0;
                presenter.loadTopics(String.valueOf(page), String.valueOf(pageSize), frame);
            }
        });
    }

    @Override
    protected void loadData() {
        // The click listener is attached here, not when the adapter is created in initViews.
        adapter.setOnCommunityItemClickListener(this);
    }

    @Override
    public void onCommunityItemClick(View view, TopicBean.TopicItem topicItem, int position) {
        if (topicItem == null)
            return;
        Bundle bundle = new Bundle();
        bundle.putSerializable("TopicBean.TopicItem", topicItem);
        presenter.goToPageForResult(DetailActivity.class, bundle, REQUEST_DETAIL);

        // Saved for onActivityResult, which updates this row when the detail screen returns.
        lastClickedPosition = position;
    }

    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup container) {
        return layoutInflater.inflate(R.layout.fragment_community2, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields to the view built by the base class.
        ButterKnife.bind(this, view);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The avatar is reloaded on every resume while the user is signed in, so a changed picture
        // appears after returning to this screen.
        if (Constants.isLogin()) {
            //加载头像
            Glide.with(context).load(Constants.mUser.detail.userinfo.headurl)
                    .centerCrop()
                    .placeholder(R.mipmap.ic_head_default)
                    .into(ivCommunityHead);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both codes must match, so the publish screen has to finish with result code
        // REQUEST_PUBLISH for the list to refresh.
        if (requestCode == REQUEST_PUBLISH && resultCode == REQUEST_PUBLISH) {
            fragmentPtrCommnity.postDelayed(new Runnable() {
                @Override
                public void run() {
                    fragmentPtrCommnity.autoRefresh(false);   //点击发表时刷新数据
                }
            }, 100);
        } else if (requestCode == REQUEST_DETAIL && resultCode == REQUEST_DETAIL && data != null) {
            // Both extras are read as strings and passed unchanged to modifierItem; a missing
            // extra arrives as null.
            final String replys = data.getStringExtra("replys");
            final String loves = data.getStringExtra("loves");
            adapter.modifierItem(lastClickedPosition, replys, loves);
        }
    }

    @OnClick(R.id.rl_community_item)
    public void onClick() {
        if (Constants.isLogin()) {
            Bundle bundle = new Bundle();
            bundle.putString("where_from", "CommunityFragment");
            presenter.goToPageForResult(PublishActivity.class, bundle, REQUEST_PUBLISH);
        } else {
            Constants.showNoLoginDialog(context);
        }

    }

    @Override
    public void showData(Object obj) {
        if (obj instanceof TopicBean) {
            TopicBean topicBean = (TopicBean) obj;
            if (topicBean.detail != null) {
                // The requested page counts as loaded only when the response carries a detail
                // list, so an empty response leaves the paging where it was.
                loadedPage = page;
                if (page == 0) {
                    adapter.addItems(topicBean.detail);
                    fragmentRcvCommunity.scrollToPosition(0);   // 刷新时回到顶部

                } else {
                    adapter.addMoreItems(topicBean.detail);
                }
            }
        }
    }

    @Override
    public void showError(String errorTitle, final String errorContent) {
        // An error with empty text shows no toast.
        if (TextUtils.isEmpty(errorContent)) {
            return;
        }
        TispToastFactory.getToast(context, errorContent + "").show();
    }


}
