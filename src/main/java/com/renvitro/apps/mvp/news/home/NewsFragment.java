/*
 * Home screen of the news section, with a banner carousel, a news list, a two-column policy grid
 * and a row of shortcuts to other screens. initData creates a NewsHomePresenter and sets up the
 * toolbar, both lists and pull-to-refresh. initListener, which needs the presenter and adapters
 * from initData, loads the banner and both lists once without a refresh frame, and again with the
 * frame on every pull. Results come back through the NewsHomeView methods, where type "1" fills
 * the news adapter and "2" fills the policy adapter. Most shortcuts check login first; list items
 * and banner slides open NewsDetailActivity with a url and a title.
 */
package com.renvitro.apps.mvp.news.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.renvitro.apps.MyApplication;
import com.renvitro.apps.R;
import com.renvitro.apps.data.beans.BannerInfoBean;
import com.renvitro.apps.data.beans.NewsInfoBean;
import com.renvitro.apps.dialog.ADDialog;
import com.renvitro.apps.mvp.adapter.BGABannerAdapter;
import com.renvitro.apps.mvp.adapter.NewsInfoTimeAdapter;
import com.renvitro.apps.mvp.adapter.PoliyInfoAdapter;
import com.renvitro.apps.mvp.amap.AmapActivity;
import com.renvitro.apps.mvp.base.BaseFragment;
import com.renvitro.apps.mvp.base.Constants;
import com.renvitro.apps.mvp.event.list.EventStateListActivity;
import com.renvitro.apps.mvp.login.LoginActivity;
import com.renvitro.apps.mvp.news.Feedback2ListActivity;
import com.renvitro.apps.mvp.news.NewsDetailActivity;
import com.renvitro.apps.mvp.news.home.model2.NewsHomePresenter;
import com.renvitro.apps.mvp.news.home.view.NewsHomeView;
import com.renvitro.apps.mvp.news.list.NewsListActivity;
import com.renvitro.apps.mvp.peopleService.PeopleServiceTabActivity;
import com.renvitro.apps.mvp.personal.PersonalActivity;
import com.renvitro.apps.mvp.personal.PromotionActivity;
import com.renvitro.apps.mvp.personal.dailysign.DailySignActivity;
import com.renvitro.apps.mvp.personal.points.PointsActivity;
import com.renvitro.apps.mvp.qyfw.QyfwActivity;
import com.renvitro.apps.utils.TispToastFactory;
import com.renvitro.apps.weight.DividerItemDecoration;
import com.renvitro.apps.weight.MyRecycleView;
import com.renvitro.apps.weight.MyToolBarView;
import com.renvitro.apps.weight.RvScrollView;
import com.renvitro.apps.weight.SpacesItemDecoration;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends BaseFragment implements NewsInfoTimeAdapter.MyOnItemClick, PoliyInfoAdapter.MyOnItemClick, NewsHomeView {

    @BindView(R.id.news_banner_img)
    BGABanner banner_img;
    @BindView(R.id.ll_integral_query)
    LinearLayout llIntegralQuery;
    @BindView(R.id.ll_app_promotion)
    LinearLayout llAppPromotion;
    /**
     * Holds the view with id ll_event_view; llEventView below holds ll_qy_fw, matching the binding
     * class.
     */
    @BindView(R.id.ll_event_view)
    LinearLayout llAppQyfw;
    @BindView(R.id.ll_qy_fw)
    LinearLayout llEventView;
    @BindView(R.id.ll_redeem)
    LinearLayout llRedeem;
    @BindView(R.id.ll_lqy_sign)
    LinearLayout llLqySign;
    @BindView(R.id.tv_news_more)
    TextView tvNewsMore;
    @BindView(R.id.rv_news_list)
    RecyclerView rvNewsList;
    @BindView(R.id.tv_policy_more)
    TextView tvPolicyMore;
    @BindView(R.id.rv_news_policy)
    MyRecycleView rvPolicyList;
    @BindView(R.id.ptr_frame)
    PtrClassicFrameLayout ptrFrameLayout;
    @BindView(R.id.news_scrollview)
    RvScrollView scrollView;
    @BindView(R.id.tb_news_top)
    MyToolBarView myToolBarView;
    /**
     * The adapters are built over newsList and policyList, and later replies reach them through
     * setNewData.
     */
    private NewsInfoTimeAdapter newsAdapter;
    private PoliyInfoAdapter policyAdapter;
    private NewsHomePresenter presenter;
    private List<NewsInfoBean.NewsBean> newsList = new ArrayList<>();
    private List<NewsInfoBean.NewsBean> policyList = new ArrayList<>();
    /**
     * Replaced by each showBanner reply and read by position on banner taps, so indexes follow the
     * image order given to setData.
     */
    private List<BannerInfoBean.BannerBean> bannerList = new ArrayList<>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ButterKnife.bind(this, super.onCreateView(inflater, container, savedInstanceState));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initData() {
        presenter = new NewsHomePresenter(getContext(), this);

        // 设置 标题栏
        presenter.setupToolBar(myToolBarView);
        // The back button opens the personal screen and the other button opens daily sign-in, and
        // both go through the login check in navigateTo.
        myToolBarView.setListener(new MyToolBarView.ToolBarListener() {
            @Override
            public void onBackListener(View view) {
                navigateTo(PersonalActivity.class);
            }

            @Override
            public void onSetListener(View view) {
                navigateTo(DailySignActivity.class);
            }
        });

        // Policies appear in a two-column grid and news in a vertical list.
        rvPolicyList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rvNewsList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvNewsList.setHasFixedSize(true);
        // With nested scrolling off, the news list does not hand its scrolls to an enclosing
        // scrolling parent.
        rvNewsList.setNestedScrollingEnabled(false);
        DividerItemDecoration divider = new DividerItemDecoration(getActivity(), 1);
        divider.setDivider(getActivity().getResources().getDrawable(R.drawable.shape_divider));
        rvPolicyList.addItemDecoration(new SpacesItemDecoration(5));
        rvNewsList.addItemDecoration(divider);
        newsAdapter = new NewsInfoTimeAdapter(newsList, getActivity());
        policyAdapter = new PoliyInfoAdapter(policyList, getActivity());
        rvNewsList.setAdapter(newsAdapter);
        rvPolicyList.setAdapter(policyAdapter);

        // Horizontal drags do not start a pull.
        ptrFrameLayout.disableWhenHorizontalMove(true);
        // The header stays in the loading state for at least 1000 ms and takes 1000 ms to close.
        ptrFrameLayout.setLoadingMinTime(1000);
        ptrFrameLayout.setDurationToCloseHeader(1000);
        // Starts an animated refresh 100 ms after setup, which runs onRefreshBegin once the
        // handler set in initListener is in place.
        ptrFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrFrameLayout.autoRefresh(false);
            }
        }, 100);
    }

    @Override
    protected void initListener() {
        policyAdapter.setOnItemClick(this);
        newsAdapter.setOnItemClick(this);
        // No refresh is running yet, so no frame is passed; the cast selects the loadBanner
        // overload that takes a PtrFrameLayout.
        presenter.loadBanner(Constants.getALL_NAME(), (PtrFrameLayout) null);
        // Type "1" requests news and "2" requests policy items; showNews routes each reply by the
        // same type string.
        presenter.loadNews(Constants.getALL_NAME(), "1", "3", null);
        presenter.loadNews(Constants.getALL_NAME(), "2", "2", null);
        ptrFrameLayout.setLastUpdateTimeRelateObject(this);
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when the scroll view, not the frame's direct content,
                // cannot scroll up any further.
                return super.checkCanDoRefresh(frame, scrollView, header);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Reloads the same three sections as the first load, this time passing the frame.
                presenter.loadBanner(Constants.getALL_NAME(), frame);
                presenter.loadNews(Constants.getALL_NAME(), "1", "3", frame);
                presenter.loadNews(Constants.getALL_NAME(), "2", "2", frame);
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View header) {
                // Load-more is always refused, so the empty onLoadMoreBegin is never needed.
                return false;
            }
        });
        banner_img.setDelegate(new BGABanner.Delegate<ImageView, String>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
                Bundle bundle = new Bundle();
                // position indexes bannerList, whose order matches the images passed to setData.
                bundle.putString("url", bannerList.get(position).tourl);
                bundle.putString("title", bannerList.get(position).type_cn);
                presenter.navigateTo(NewsDetailActivity.class, bundle);
            }
        });

    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // The layout is inflated without a parent, so the container's layout params are not
        // applied to its root.
        return inflater.inflate(R.layout.fragment_news, null);
    }

    @Override
    public void showBanner(BannerInfoBean object) {
        // object.detail replaces the list outright; a null or empty list hides the banner.
        bannerList = object.detail;
        if (bannerList != null && bannerList.size() > 0) {
            List<String> images = new ArrayList<>();
            for (int i = 0; i < bannerList.size(); i++) {
                images.add(bannerList.get(i).picurl);
            }
            banner_img.setAdapter(new BGABannerAdapter(getActivity()));
            // Each slide's model is its picture URL from images. Glide loads it center-cropped and
            // shows pic_banner while loading and on failure.
            banner_img.setAdapter(new BGABanner.Adapter() {
                @Override
                public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
                    loadImage(banner, (ImageView) itemView, (String) model, position);
                }

                public void loadImage(BGABanner banner, ImageView itemView, String model, int position) {
                    Glide.with(getActivity()).load(model).placeholder(R.mipmap.pic_banner).error(R.mipmap.pic_banner)
                            .centerCrop().dontAnimate().into(itemView);
                }
            });
            banner_img.setData(images, null);
            // A successful banner reply ends any running pull-to-refresh, whether or not the news
            // requests have returned.
            ptrFrameLayout.refreshComplete();
            banner_img.setVisibility(View.VISIBLE);
            // The shared flag is cleared before the reply's isshow is checked, so later banner
            // loads skip the dialog until something sets the flag again.
            if (MyApplication.shouldShowAd) {
                MyApplication.shouldShowAd=false;
                if (object.isshow()) {
                    // Only slides whose show() is true go into the dialog. If none qualify, the
                    // list is empty but the dialog is still created and shown.
                    ArrayList<BannerInfoBean.BannerBean> bannerBeenAd = new ArrayList<>();
                    for (BannerInfoBean.BannerBean bb : bannerList) {
                        if (bb.show()) {
                            bannerBeenAd.add(bb);
                        }
                    }
                    ADDialog dialog = new ADDialog(mContext, bannerBeenAd, presenter);
                    dialog.show();
                }
            }
        } else {
            banner_img.setVisibility(View.GONE);
        }

    }

    @Override
    public void showBannerError(String code, String msg) {
        // A banner failure only hides the carousel; no message is shown.
        banner_img.setVisibility(View.GONE);
    }

    @Override
    public void showNews(NewsInfoBean object, String type) {
        // type must be non-null, since equals is called on it; values other than "1" and "2" are
        // ignored.
        if (type.equals("1")) {
            newsAdapter.setNewData(object.getDetail());
        } else if (type.equals("2")) {
            policyAdapter.setNewData(object.getDetail());
        }
    }

    @Override
    public void showNewsError(String none, String msg, String type) {
        if (type.equals("1")) {
        } else if (type.equals("2")) {
        }
        // A toast appears only for a non-empty message, whatever the type.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        TispToastFactory.getToast(mContext, "" + msg).show();
    }

    @Override
    public void onLoginConfirmed() {
        // Opens LoginActivity directly, without the login check that navigateTo applies.
        presenter.navigateTo(LoginActivity.class);
    }

    /**
     * One handler serves all shortcut views and both "more" links. The first six cases go through
     * the login check in navigateTo. The last three open NewsListActivity directly with a type
     * extra: "3" for redeem, "1" for news and "2" for policy.
     */
    @OnClick({R.id.ll_qy_fw, R.id.ll_event_view, R.id.ll_integral_query, R.id.ll_lqy_sign, R.id.ll_people_service,
            R.id.ll_app_promotion, R.id.ll_redeem, R.id.tv_news_more, R.id.tv_policy_more})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_qy_fw://企业服务
                navigateTo(QyfwActivity.class);
                break;
            case R.id.ll_event_view://办事进度
                navigateTo(EventStateListActivity.class);
                break;
            case R.id.ll_integral_query://积分查询
                navigateTo(PointsActivity.class);
                break;
            case R.id.ll_lqy_sign://我的反馈
                navigateTo(Feedback2ListActivity.class);
                break;
            case R.id.ll_people_service:
                navigateTo(PeopleServiceTabActivity.class);
                break;
            case R.id.ll_app_promotion://app推广
                navigateTo(PromotionActivity.class);
                break;
            case R.id.ll_redeem:
                // Each case that uses the shared bundle field creates a fresh Bundle before
                // filling it, so no extras carry over between clicks.
                bundle = new Bundle();
                bundle.putString("type", "3");
                presenter.navigateTo(NewsListActivity.class, bundle);
                break;
            case R.id.tv_news_more://更多 新闻
                bundle = new Bundle();
                bundle.putString("type", "1");
                presenter.navigateTo(NewsListActivity.class, bundle);
                break;
            case R.id.tv_policy_more://更多 政策
                bundle = new Bundle();
                bundle.putString("type", "2");
                presenter.navigateTo(NewsListActivity.class, bundle);
                break;
        }
    }

    /**
     * A logged-in user goes straight to clz; anyone else gets the presenter's login dialog and
     * stays on this screen.
     */
    private void navigateTo(Class clz) {
        if (Constants.isLogin()) {
            presenter.navigateTo(clz);
        } else {
            presenter.showLoginDialog();
        }
    }

    /**
     * Shared by the onClick cases that pass a list type.
     */
    Bundle bundle;

    private void navigateWithBundle(Class clz, Bundle bundle) {
        if (Constants.isLogin()) {
            presenter.navigateTo(AmapActivity.class, bundle);
        } else {
            presenter.showLoginDialog();
        }
    }

    @Override
    public void onItemClick(View view, NewsInfoBean.NewsBean item) {
        Bundle bundle = new Bundle();
        bundle.putString("url", item.getTourl());
        bundle.putString("title", item.getType_cn());
        presenter.navigateTo(NewsDetailActivity.class, bundle);
    }

}
