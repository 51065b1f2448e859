/*
 * Shows one community topic with its author header, photos, love state and replies, and lets a
 * logged-in user love the topic or reply to it. processLogic fills the header from the TopicItem
 * passed by CommunityFragment and asks the presenter for the full detail. That detail comes back
 * through onDataLoaded, and so does the answer to a love request. Three fields track the love
 * state: loved holds the current value, initialLoved the first value loaded, and pendingLoved the
 * value sent but not yet confirmed. On back, the reply and love counts go back to
 * CommunityFragment as the activity result.
 */
package com.renvitro.apps.mvp.community.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.renvitro.apps.R;
import com.renvitro.apps.data.beans.BaseBean;
import com.renvitro.apps.data.beans.TopicBean;
import com.renvitro.apps.data.beans.TopicInfoBean;
import com.renvitro.apps.mvp.adapter.DetailAdapter;
import com.renvitro.apps.mvp.base.BaseActivity;
import com.renvitro.apps.mvp.base.Constants;
import com.renvitro.apps.mvp.community.CommunityFragment;
import com.renvitro.apps.mvp.community.detail.presenter.DetailPresenter;
import com.renvitro.apps.mvp.community.detail.contract.DetailView;
import com.renvitro.apps.mvp.community.publish.PublishActivity;
import com.renvitro.apps.utils.TimeUtils;
import com.renvitro.apps.utils.TispToastFactory;
import com.renvitro.apps.weight.DividerItemDecoration;
import com.renvitro.apps.weight.MyRecycleView;
import com.renvitro.apps.weight.MyToolBarView;
import cn.dalravia.lqt.weight.RoundAngleImageView;
import com.renvitro.apps.weight.RvScrollView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;

/**
 * 详情界面view层
 */
public class DetailActivity extends BaseActivity implements DetailView, MyToolBarView.ToolBarListener {

    @BindView(R.id.title_bar_detail)
    MyToolBarView titleBarDetail;
    @BindView(R.id.ptr_detail)
    PtrClassicFrameLayout ptrDetail;
    @BindView(R.id.rcv_detail)
    MyRecycleView rcvDetail;
    @BindView(R.id.rl_detail_head)
    RelativeLayout rlDetailHead;
    @BindView(R.id.rl_detail)
    RelativeLayout rlDetail;
    @BindView(R.id.sv_detail_main)
    RvScrollView svDetailMain;
    @BindView(R.id.iv_detail_head)
    RoundAngleImageView ivDetailHead;
    @BindView(R.id.tv_detail_name)
    TextView tvDetailName;
    @BindView(R.id.ll_detail_level)
    LinearLayout llDetailLevel;
    @BindView(R.id.tv_detail_time)
    TextView tvDetailTime;
    @BindView(R.id.tv_detail_intro)
    TextView tvDetailIntro;
    @BindView(R.id.ll_detail_photo)
    LinearLayout llDetailPhoto;
    @BindView(R.id.iv_detail_love)
    ImageView ivDetailLove;
    @BindView(R.id.tv_detail_love)
    TextView tvDetailLove;
    @BindView(R.id.tv_detail_reply)
    TextView tvDetailReply;
    private DetailAdapter adapter;
    public DetailPresenter presenter;
    /**
     * Static, so all instances share it; processLogic resets it to "" before reading it from the
     * item.
     */
    private static String topicId;
    private TopicInfoBean.TopicInfoDetail detail;
    private String loved = "0";
    /**
     * "-1" means no detail has loaded yet; onDataLoaded replaces it once with the first loaded
     * value.
     */
    private String initialLoved = "-1";
    /**
     * Holds the value sent by the last love request; onDataLoaded copies it into loved only when
     * the server answers with code "0".
     */
    private String pendingLoved;
    private int replyCount = 0;//回复条数
    /**
     * Starts from the list item's extra.loves and is returned by onBackPressed.
     */
    private int loveCount = 0;//点赞数
    @BindView(R.id.ll_detail_love)
    LinearLayout llDetailLove;
    @BindView(R.id.ll_detail_msg)
    LinearLayout llDetailMsg;
    @BindView(R.id.tv_detail_msg)
    TextView tvDetailMsg;

    /**
     * Request code for PublishActivity when it is opened as a reply screen; onActivityResult acts
     * only when the result code equals it.
     */
    public static final int REQUEST_CODE_REPLY = 4112;

    @Override
    protected void setLayoutView() {
        setContentView(R.layout.activity_detail);
    }

    @Override
    protected void setListener() {
        super.setListener();
        titleBarDetail.setListener(this);
    }

    @Override
    public void onBackListener(View view) {
        // Goes through onBackPressed so the counts are returned even when the user leaves by the
        // toolbar button.
        onBackPressed();
    }

    @Override
    public void onSetListener(View view) {

    }

    @Override
    protected void processLogic() {
        titleBarDetail.setTitle(R.string.activity_home_community);
        presenter = new DetailPresenter(mContext, this);
        // Reset before the item is read, so a topic without topicinfo keeps "" and no detail
        // request is made here.
        topicId = "";
        // Needs the TopicItem under this key, as put by CommunityFragment.onCommunityItemClick;
        // without it, item is null and the next line fails.
        TopicBean.TopicItem item = (TopicBean.TopicItem) getIntent().getSerializableExtra("TopicBean.TopicItem");
        if (item.userinfo != null) {
            // Any exception in this block, such as a NumberFormatException from a non-numeric
            // user_level, is caught, and the rest of the header is left as it is.
            try {
                Glide.with(mContext).load(item.userinfo.headurl).crossFade().placeholder(R.mipmap.ic_head_default).into(ivDetailHead);
                // Without a nick name, a run of eleven digits in the user name is masked: the
                // first seven digits are kept and the last four become ****, so 12345678901 shows
                // as 1234567****.
                String userName = TextUtils.isEmpty(item.userinfo.nick_name) ? item.userinfo.user_name.replaceAll("(\\d{3})(\\d{4})\\d{4}", "$1$2****") : item.userinfo.nick_name;
                tvDetailName.setText(userName);
                int level = Integer.valueOf(item.userinfo.user_level);
                presenter.showLevelStars(llDetailLevel, level);
            } catch (Exception e) {
            }
        }
        if (item.topicinfo != null) {
            topicId = item.topicinfo.topic_id;
            // post_date is formatted as month-day, then hours:minutes.
            String time = TimeUtils.getStrTime(item.topicinfo.post_date, "MM-dd HH:mm");
            tvDetailTime.setText(time);
            tvDetailIntro.setText(item.topicinfo.title);
            //加载图片
            presenter.showPhotoThumbnails(llDetailPhoto, item.topicinfo.picurl);
            //加载详情数据
            presenter.loadTopicDetail(topicId, null);
        }
        if (item.extra != null) {
            try {
                // A missing or non-numeric loves value leaves loveCount at 0.
                loveCount = Integer.valueOf(item.extra.loves);
            } catch (Exception e) {
            }
        }
        //recyclerView
        setupRecyclerView();
        //下拉刷新
        setupRefresh();
        // Shows zero replies until onDataLoaded reports the real count.
        presenter.showReplyCount(0);//默认显示0条回复
    }

    private void setupRecyclerView() {
        adapter = new DetailAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rcvDetail.setLayoutManager(layoutManager);
        rcvDetail.setAdapter(adapter);
        DividerItemDecoration decoration = new DividerItemDecoration(this, 1);
        decoration.setDivider(mContext.getResources().getDrawable(R.drawable.shape_divider3));
        rcvDetail.addItemDecoration(decoration);
    }

    private void setupRefresh() {
        ptrDetail.setLastUpdateTimeRelateObject(mContext);
        ptrDetail.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View header) {
                // Uses the scroll view instead of the content view to decide whether a pull can
                // start, so both gestures depend on svDetailMain's scroll position.
                return super.checkCanDoLoadMore(frame, svDetailMain, header);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View footer) {
                return super.checkCanDoRefresh(frame, svDetailMain, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // There is no paging here: both pull directions reload the whole detail for
                // topicId.
                presenter.loadTopicDetail(topicId, frame);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                presenter.loadTopicDetail(topicId, frame);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ll_detail_love, R.id.ll_detail_msg})
    @Override
    public void onClick(View view) {
        // Both actions need a login; without one, the no-login dialog is shown.
        if (Constants.isLogin()) {
            switch (view.getId()) {
                case R.id.ll_detail_love:
                    // Does nothing until the first detail has loaded, since detail stays null
                    // until then.
                    if (detail != null) {
                        // Sends the flipped value; any value other than "0" becomes "0". loved
                        // and the icon change only when the server answers with code "0".
                        if ("0".equals(loved)) {
                            pendingLoved = "1";
                        } else {
                            pendingLoved = "0";
                        }
                        presenter.submitReply(topicId, pendingLoved);//网络请求
                    }
                    break;
                case R.id.ll_detail_msg:
                    if (detail != null) {
                        // Replies are addressed to the topic author's user name.
                        startReply(detail.userinfo.user_name);//启动回复界面
                    }
                    break;
            }
        } else {
            Constants.showNoLoginDialog(mContext);
        }
    }

    /**
     * 开启回复页面
     *
     * @param userName
     */
    public void startReply(String userName) {
        Bundle bundle = new Bundle();
        bundle.putString("where_from", DetailActivity.class.getSimpleName());
        bundle.putString("topic_id", topicId);
        bundle.putString("reply_user_name", userName);
        // The reply screen is opened for a result; a result code of REQUEST_CODE_REPLY triggers a
        // reload in onActivityResult.
        presenter.navigateForResult(PublishActivity.class, bundle, REQUEST_CODE_REPLY);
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
        if (requestCode == REQUEST_CODE_REPLY && resultCode == REQUEST_CODE_REPLY) {
            // Reloads 100 ms later through the pull-to-refresh frame, which calls onRefreshBegin
            // and fetches the detail again, now including the new reply.
            ptrDetail.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ptrDetail.autoRefresh(false);
                }
            }, 100);
        }
    }

    /**
     * 显示详情数据
     *
     * @param obj
     */
    @Override
    public void onDataLoaded(Object obj) {
        // Any exception in either branch is caught and ignored, and the screen stays as far as it
        // got.
        try {
            // Two kinds of results arrive here: topic detail as a TopicInfoBean, and the love
            // request's answer as a BaseBean. TopicInfoBean is tested first, so it takes the
            // detail branch even if it is also a BaseBean.
            if (obj instanceof TopicInfoBean) {
                TopicInfoBean bean = (TopicInfoBean) obj;
                if (bean.detail != null) {
                    detail = bean.detail;//详情对象赋值
                    loved = detail.loved;
                    // Only the first loaded value is kept, so later refreshes do not move the
                    // baseline that onBackPressed compares against.
                    if ("-1".equals(initialLoved)) {
                        initialLoved = loved;
                    }
                    updateLoveIcon(loved);
                    adapter.addItems(detail);
                    // The size of this load's reply list becomes the count: 3 entries give 3, and
                    // onBackPressed returns that number.
                    replyCount = detail.replyinfo.size();
                    presenter.showReplyCount(replyCount);
                    rcvDetail.scrollToPosition(0);//滚动到指定item
                }
            } else if (obj instanceof BaseBean) {
                //赞成功
                if ("0".equals(((BaseBean) obj).getCode())) {
                    // If no love request was sent, loved stays as loaded and the icon is just
                    // redrawn.
                    if (pendingLoved != null) {
                        loved = pendingLoved;
                    }
                    updateLoveIcon(loved);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onError(String errorNo, String strMsg) {
        // An error without a message shows no toast.
        if (TextUtils.isEmpty(strMsg)) return;
        TispToastFactory.getToast(mContext, "" + strMsg).show();
    }

    private void updateLoveIcon(String loved) {
        // Only "1" shows ic_community_star; "0", null or any other value shows
        // ic_community_star_s.
        if ("1".equals(loved)) {
            ivDetailLove.setBackgroundResource(R.mipmap.ic_community_star);
        } else {
            ivDetailLove.setBackgroundResource(R.mipmap.ic_community_star_s);
        }
    }

    /**
     * 显示评论条数
     *
     * @param sbr
     */
    @Override
    public void showReplyCountText(SpannableStringBuilder sbr) {
        tvDetailReply.setText(sbr);
    }

    /**
     * 返回数据回传
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Reply count from the last loaded detail, as a decimal string such as "3".
        intent.putExtra("replys", "" + replyCount);
        if (!initialLoved.equals(loved)) {
            if (initialLoved.equals("0") && loved.equals("1")) {
                loveCount = loveCount - 1 > 0 ? loveCount - 1 : 0;
            } else if (initialLoved.equals("1") && loved.equals("0")) {
                loveCount++;
            }
        }
        intent.putExtra("loves", "" + loveCount);
        // The result code equals CommunityFragment.REQUEST_CODE_DETAIL; the fragment's
        // onActivityResult requires it along with the matching request code.
        setResult(CommunityFragment.REQUEST_CODE_DETAIL, intent);
        finish();
    }
}
