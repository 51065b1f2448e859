/*
 * Shows the event tab: a banner carousel, a short news list and a task list, with tiles that open
 * other screens. initViews builds EventPresenter2, logs in through AppManager when it holds no
 * user, and sets up the news list and pull-to-refresh. loadData then requests banners and news and
 * installs the refresh and banner-click handlers. Task data comes from background threads that
 * post to the handler field, which copies it into baseInfos and binds it on the UI thread. Banners
 * and news arrive through EventView callbacks such as showBanner and showNews, while several other
 * callbacks are left empty.
 */
package cn.dalravia.lqt.mvp.event;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import cn.dalravia.lqt.mvp.adapter.EventListAdapter;
import cn.dalravia.lqt.mvp.base.AppConfig;
import cn.dalravia.lqt.mvp.base.BaseFragment;
import cn.dalravia.lqt.mvp.home.HomeActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableRequestBuilder;
import com.renvitro.apps.R;
import com.renvitro.apps.data.beans.BannerInfoBean;
import com.renvitro.apps.data.beans.NewsInfoBean;
import com.renvitro.apps.mvp.adapter.BGABannerAdapter;
import com.renvitro.apps.mvp.adapter.NewsInfoTimeAdapter;
import com.renvitro.apps.mvp.base.Constants;
import com.renvitro.apps.mvp.login.LoginActivity;
import com.renvitro.apps.mvp.news.NewsDetailActivity;
import com.renvitro.apps.mvp.news.list.NewsListActivity;
import com.renvitro.apps.utils.SPUtils;
import com.renvitro.apps.utils.TispToastFactory;
import com.renvitro.apps.weight.DividerItemDecoration;
import com.renvitro.apps.weight.MyRecycleView;
import com.renvitro.apps.weight.RvScrollView;
import com.test.pkgd.app.AppManager;
import com.test.pkgd.app.activity.PKXunGengReportActivity;
import com.test.pkgd.app.bean.BaseInfo;
import com.test.pkgd.app.bean.IResult;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements EventView so EventPresenter2 can call back into it, and
 * NewsInfoTimeAdapter.MyOnItemClick so taps on news rows reach onItemClick.
 */
public class EventFragment extends BaseFragment implements EventView, NewsInfoTimeAdapter.MyOnItemClick {

    @BindView(R.id.ll_event_up)
    LinearLayout llEventUp;
    @BindView(R.id.ll_daily_patrol)
    LinearLayout llDailyPatrol;
    @BindView(R.id.rv_event_list)
    MyRecycleView rvEventList;
    @BindView(R.id.news_scrollview)
    RvScrollView newsScrollview;
    @BindView(R.id.news_banner_img)
    BGABanner banner_img;
    @BindView(R.id.tv_news_more)
    TextView tvNewsMore;
    @BindView(R.id.rv_news_list)
    RecyclerView rvNewsList;
    @BindView(R.id.ptr_frame)
    PtrClassicFrameLayout ptrFrameLayout;
    @BindView(R.id.ll_app_promotion)
    LinearLayout llAppPromotion;
    @BindView(R.id.ll_redeem)
    LinearLayout llRedeem;
    /**
     * Backing list for the task list. The handler clears and refills it in place, so the list
     * object given to bindList stays the same across refreshes.
     */
    private List<BaseInfo> baseInfos = new ArrayList<>();
    /**
     * Replaced wholesale by showBanner with the response's detail list. Banner clicks index it by
     * position, so it must stay in step with the image URLs passed to setData.
     */
    private List<BannerInfoBean.BannerBean> bannerInfos = new ArrayList<>();
    /**
     * Handed to NewsInfoTimeAdapter when the adapter is built; later news reaches the adapter
     * through setNewData instead.
     */
    private List<NewsInfoBean.NewsBean> newsInfos = new ArrayList<>();

    private EventListAdapter eventListAdapter;

    private NewsInfoTimeAdapter newsAdapter;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflating with a null parent means the container's layout parameters are not applied to
        // the root view.
        return inflater.inflate(R.layout.fragment_cn_event, null);
    }

    /**
     * Created in initViews. loadData, the refresh handler and every click route go through it, so
     * it has to exist before any of them runs.
     */
    private EventPresenter2 eventRouter;
    /**
     * Receives results from the worker threads in loadEventList and loadUserInfo: what 2 is the
     * login result and what 1 the task list. Any exception while handling, such as a failed cast
     * or a missing dataList, ends in the load_error toast.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // The task list is requested after the login attempt whatever its outcome, so a
                // failed login still queries tasks.
                if (msg.what == 2) {//登录成功
                    loadEventList();
                } else {
                    // For what 1 the message object must be an IResult. A failed one shows its
                    // reason and leaves the current list unchanged.
                    IResult result = (IResult) msg.obj;
                    if (!result.isSuccess()) {//判断是否登陆成功
                        TispToastFactory.getToast(context, result.getReason()).show();
                    } else {

                        if (msg.what == 1) {
                            // A successful result carries a map whose "dataList" entry holds the
                            // tasks. If that entry is absent, addAll throws NullPointerException
                            // and the catch below shows load_error.
                            Map<String, Object> map = (Map) result.getObj();
                            final List<BaseInfo> dataList = (List<BaseInfo>) map.get("dataList");
                            if (msg.what == 1 || msg.what ==2) {
                                baseInfos.clear();
                                baseInfos.addAll(dataList);//更新列表
                            }

                            // Once the fragment is detached, getActivity() is null and the
                            // result is dropped.
                            if (getActivity() == null) {
                                return;
                            }
                            // runOnUiThread runs bindList at once when already on the main thread
                            // and posts it there otherwise, so the RecyclerView is only touched on
                            // that thread.
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    eventRouter.bindList(rvEventList, eventListAdapter, baseInfos);
                                }
                            });
                        }
                    }
                }
            } catch (Exception e) {
                TispToastFactory.getToast(context,getString(R.string.load_error)).show();
            }
        }
    };

    @Override
    protected void initViews() {
        eventRouter = new EventPresenter2(context, this);
        // The head image depends on AppConfig.currentUser, while the login decision below depends
        // on AppManager.currentUser. The two are separate and are checked separately.
        if (AppConfig.currentUser != null) {
            eventRouter.loadHeadImage(AppConfig.currentUser.userPhoto);
        }

        // AppManager is initialised here, before its currentUser is read and before either worker
        // thread calls login or queryTaskList.
        AppManager.getInstance().init(getActivity().getApplication());

        // With no AppManager user, loadUserInfo logs in first and the handler's what 2 branch then
        // calls loadEventList, so the task list follows the login in both cases.
        if (AppManager.currentUser != null) {//登录成功
            loadEventList();
        }else {//登录代办事项接口
            loadUserInfo();
        }

        eventRouter.refreshEventStats();
        rvNewsList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvNewsList.setHasFixedSize(true);
        // With nested scrolling off, the news list moves with the enclosing scroll view instead of
        // scrolling on its own.
        rvNewsList.setNestedScrollingEnabled(false);
        //添加分割线
        DividerItemDecoration divider = new DividerItemDecoration(getActivity(), 1);
        divider.setDivider(getActivity().getResources().getDrawable(R.drawable.shape_divider));
        rvNewsList.addItemDecoration(divider);
        newsAdapter = new NewsInfoTimeAdapter(newsInfos, getActivity());
        rvNewsList.setAdapter(newsAdapter);

        // Horizontal drags, such as swiping the banner, do not start a pull-to-refresh.
        ptrFrameLayout.disableWhenHorizontalMove(true);
        // The refresh header stays visible for at least 1000 ms and takes 1000 ms to close, even
        // when the loads finish sooner.
        ptrFrameLayout.setLoadingMinTime(1000);
        ptrFrameLayout.setDurationToCloseHeader(1000);
        // The first refresh starts 100 ms later, after this method has returned. It calls
        // onRefreshBegin of whichever PtrHandler is set by then; loadData installs one that
        // reloads banners, news and tasks.
        ptrFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrFrameLayout.autoRefresh(false);
            }
        }, 100);
    }

    /**
     * queryTaskList returns its result directly, so it runs on a new thread and the result is
     * posted back as what 1. Each refresh starts another thread, and whichever result reaches the
     * handler last fills the list.
     */
    private void loadEventList() {
        new Thread() {
            public void run() {
                IResult result = AppManager.getInstance().queryTaskList(1, 2, null, 65,null,null,null);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }.start();
    }


    /**
     * Reads the stored user name from the "dalravia_renvitro_lqt" preferences, or "" if none is saved.
     * The result is posted as what 2 whether or not the login worked.
     */
    private void loadUserInfo() {
        new Thread() {
            public void run() {
                Message msg = new Message();
                SPUtils sp = new SPUtils(context, "dalravia_renvitro_lqt");
                IResult result = AppManager.getInstance().login(sp.getString(getResources().getString(R.string.user_name),""), "");
               msg.obj = result;
               msg.what = 2;
               handler.sendMessage(msg);
            }
        }.start();
    }

    @Override
    protected void loadData() {
        newsAdapter.setOnItemClick(this);
        // These first loads pass null as the frame. The loads started from onRefreshBegin pass the
        // pulled frame instead.
        eventRouter.loadBanners(Constants.getALL_NAME(), null);
        eventRouter.loadNews(Constants.getALL_NAME(), "1", "3", null);
        // The classic header uses this object as the key for its last-update time.
        ptrFrameLayout.setLastUpdateTimeRelateObject(this);
        ptrFrameLayout.setPtrHandler(new in.srain.cube.views.ptr.PtrDefaultHandler2() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The check is made against newsScrollview rather than the given content view, so
                // a pull only starts when that scroll view is at its top.
                return super.checkCanDoRefresh(frame, newsScrollview, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Each pull reloads banners, news and the task list. The frame is passed to the
                // two presenter loads so they can end the refresh.
                eventRouter.loadBanners(Constants.getALL_NAME(), frame);
                eventRouter.loadNews(Constants.getALL_NAME(), "1", "3", frame);
                loadEventList();
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // do nothing
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View header) {
                // Load-more is switched off, so a pull never reaches onLoadMoreBegin.
                return false;
            }
        });
        banner_img.setDelegate(new BGABanner.Delegate<ImageView, String>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
                Bundle bundle = new Bundle();
                // position indexes bannerInfos, which showBanner filled in the same order as the
                // images, so the URL and title belong to the tapped picture.
                bundle.putString("url", bannerInfos.get(position).tourl);
                bundle.putString("title", bannerInfos.get(position).type_cn);
                eventRouter.navigateTo(NewsDetailActivity.class, bundle);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding follows the base class building the view. Until it runs, the @BindView fields
        // are null and the OnClick handler is not attached.
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.ll_daily_patrol, R.id.ll_event_up, R.id.tv_news_more, R.id.ll_app_promotion, R.id.tv_policy_more, R.id.ll_redeem})
    public void onClick(View view) {
        Bundle bundle;
        // The task screens receive the user name stored under the user_name resource key in the
        // "dalravia_renvitro_lqt" preferences as "userid".
        SPUtils sp = new SPUtils(context, "dalravia_renvitro_lqt");
        switch (view.getId()) {
            case R.id.ll_event_up:
                //工单
                bundle = new Bundle();
                bundle.putString("userid", sp.getString(getResources().getString(R.string.user_name), ""));
                // The gongdan and baselist screens are reached by implicit action strings.
                // setFlags replaces any other flags, and CLEAR_TOP clears activities above an
                // existing instance of the target.
                Intent intent = new Intent("com.test.pkgd.app.gongdan");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.ll_daily_patrol:
                //巡更
                bundle = new Bundle();
                bundle.putString("userid", sp.getString(getResources().getString(R.string.user_name), ""));
                bundle.putString("title", "我的巡更");
                Intent mIntent = new Intent("com.test.pkgd.app.baselist");
                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mIntent.putExtras(bundle);
                startActivity(mIntent);
                break;
            // ll_redeem starts the same baselist action as ll_daily_patrol; the two differ only in
            // the title extra.
            case R.id.ll_redeem://代办事项
                bundle = new Bundle();
                bundle.putString("userid", sp.getString(getResources().getString(R.string.user_name), ""));
                bundle.putString("title", "工单跟踪");
                Intent tIntent = new Intent("com.test.pkgd.app.baselist");
                tIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                tIntent.putExtras(bundle);
                startActivity(tIntent);
                break;
            case R.id.ll_app_promotion:
                //app推广
                bundle = new Bundle();
                bundle.putString("userid", sp.getString(getResources().getString(R.string.user_name), ""));
                Intent mTntent = new Intent();
                // App promotion opens PKXunGengReportActivity directly by class rather than by
                // action.
                mTntent.setClass(context, PKXunGengReportActivity.class);
                mTntent.putExtras(bundle);
                startActivity(mTntent);
                break;
            case R.id.tv_news_more:
                //消息列表
                bundle = new Bundle();
                bundle.putString("type", "1");
                eventRouter.navigateTo(NewsListActivity.class, bundle);
                break;
            case R.id.tv_policy_more:
                //政策列表
                ((HomeActivity) getActivity()).getIndicator().setCurrentItem(1);

                break;
        }
    }

    @Override
    public void onItemClick(View view, NewsInfoBean.NewsBean newsBean) {
        Bundle bundle = new Bundle();
        bundle.putString("url", newsBean.getTourl());
        bundle.putString("title", newsBean.getType_cn());
        eventRouter.navigateTo(NewsDetailActivity.class, bundle);
    }

    @Override
    public void showBanner(BannerInfoBean body) {
        // The response's detail list becomes bannerInfos before the emptiness check, and the
        // banner click reads from it.
        bannerInfos = body.detail;
        if (bannerInfos != null && bannerInfos.size() > 0) {
            List tips = new ArrayList<>();
            // tips holds one image URL per banner, in bannerInfos order. With three banners,
            // positions 0 to 2 in the carousel match entries 0 to 2 of bannerInfos.
            for (int i = 0; i < bannerInfos.size(); i++) {
                tips.add(bannerInfos.get(i).picurl);

            }
            banner_img.setAdapter(new BGABannerAdapter(getActivity()));
            // This later setAdapter call is the one left in place. It loads each URL with Glide,
            // cropped to fill, with pic_banner shown while loading and on failure.
            banner_img.setAdapter(new BGABanner.Adapter() {
                @Override
                public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
                    displayBannerImage(banner, (ImageView) itemView, (String) model, position);
                }

                protected void displayBannerImage(BGABanner banner, ImageView itemView, String model, int position) {
                    Glide.with(getActivity())
                            .load(model)
                            .placeholder(R.mipmap.pic_banner)
                            .error(R.mipmap.pic_banner)
                            .centerCrop()
                            .dontAnimate()
                            .into(itemView);
                }
            });
            banner_img.setData(tips, null);//没有标题
            // Only the non-empty branch closes the refresh header here.
            ptrFrameLayout.refreshComplete();
            banner_img.setVisibility(View.VISIBLE);
        } else {
            banner_img.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBannerError(String msg, String type) {
        // A failed banner load hides the carousel, the same as an empty response.
        banner_img.setVisibility(View.GONE);
    }


    @Override
    public void showNews(NewsInfoBean body, String type) {
        // Only news type "1" fills the list, and type "2" is accepted but changes nothing. A null
        // type throws NullPointerException.
        if (type.equals("1")) {
            newsAdapter.setNewData(body.getDetail());
        } else if (type.equals("2")) {

        }
    }

    /**
     * loadNews calls this on error with (msg, type, newsType).
     */
    @Override
    public void onNewsError(String msg, String type, String newsType) {
        // A null newsType throws here. The toast shows the error type text rather than msg, and
        // nothing is shown when type is null or empty.
        if (newsType.equals("1")) {

        } else if (newsType.equals("2")) {

        }
        if (TextUtils.isEmpty(type))
            return;
        TispToastFactory.getToast(context, "" + type).show();

    }

    /**
     * EventPresenter.fetchEventStats reports its counts through showCounts, showTotalCount,
     * showProcessedCount and showUnprocessedCount. This fragment ignores all four.
     */
    @Override
    public void showCounts(float processed, float unprocessed) {

    }

    /**
     * The builder is dropped, so the request from the presenter's loadHeadImage is never given a
     * target and loads nothing.
     */
    @Override
    public void showHeadImage(DrawableRequestBuilder drawableRequestBuilder) {

    }

    @Override
    public void showItem(Object items) {

    }

    @Override
    public void showMessage(String id, String blocks) {

    }

    @Override
    public void onPositionSelected(int position) {

    }

    @Override
    public void showTotalCount(String count) {

    }

    @Override
    public void showProcessedCount(String count) {

    }

    @Override
    public void showUnprocessedCount(String count) {

    }

    @Override
    public void hideLoading() {
        // In this fragment hideLoading sends the user to LoginActivity through the presenter.
        eventRouter.navigateTo(LoginActivity.class);
    }
}
