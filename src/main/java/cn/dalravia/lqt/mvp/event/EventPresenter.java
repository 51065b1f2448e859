/*
 * Carries out the event screen's data work for callers that pass a Context and an EventView. It
 * builds a Glide head-image request, wires a task RecyclerView to EventListAdapter, and fetches
 * statistics, communities, system codes, banners and news. Each fetch first checks connectivity
 * and shows a no-network dialog instead of requesting. The statistics, community and code fetches
 * also stop quietly when AppConfig has no current user. Results come back asynchronously through
 * HttpObserver or HttpSubscriber callbacks that call the view; banner and news loads also close a
 * pull-to-refresh frame when one is given.
 */
package cn.dalravia.lqt.mvp.event;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import cn.dalravia.lqt.data.beans.AppeventTjBean;
import cn.dalravia.lqt.data.beans.FindCommunityBean;
import com.renvitro.apps.data.beans.FindSysCodeBean;
import cn.dalravia.lqt.data.httpservice.callback.HttpObserver;
import cn.dalravia.lqt.data.httpservice.callback.ResultCallback;
import cn.dalravia.lqt.data.serviceapi.ApiService;
import cn.dalravia.lqt.mvp.adapter.EventListAdapter;
import cn.dalravia.lqt.mvp.base.AppConfig;
import cn.dalravia.lqt.mvp.base.BaseNavigator;
import cn.dalravia.lqt.utils.NetworkUtils;

import com.bumptech.glide.Glide;
import com.renvitro.apps.R;
import com.renvitro.apps.data.beans.BannerInfoBean;
import com.renvitro.apps.data.beans.NewsInfoBean;
import com.renvitro.apps.data.serviceapi.RenvitroServiceApi;
import com.renvitro.apps.data.httpservice.callback.HttpSubscriber;
import com.renvitro.apps.data.httpservice.callback.RequestCallback;
import com.renvitro.apps.utils.DialogUtil;
import com.renvitro.apps.utils.NetUtil;
import com.renvitro.apps.utils.TispToastFactory;
import com.test.pkgd.app.activity.RenvitroGongDanActivity;
import com.test.pkgd.app.bean.BaseInfo;
import com.test.pkgd.app.bean.QuestionTask;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/**
 * Declares no fields of its own; everything a call needs arrives as parameters.
 */
public class EventPresenter extends BaseNavigator {

    /**
     * Only builds the request with a default-head placeholder. Glide loads nothing until the view
     * gives the builder a target.
     */
    public void loadHeadImage(Context context, EventView view, String imageUrl) {
        view.showHeadImage(Glide.with(context).load(imageUrl)
                .dontAnimate()
                .placeholder(R.mipmap.ic_defualt_head));
    }


    public void setupEventList(final Context context, RecyclerView rvEventList,
                               EventListAdapter eventListAdapter, List<BaseInfo> baseInfos) {
        rvEventList.setLayoutManager(new LinearLayoutManager(context));
        rvEventList.setHasFixedSize(true);
        rvEventList.setNestedScrollingEnabled(false);
        // A new adapter is created on every call. Assigning it changes only this method's
        // parameter, so the caller's own variable is not updated.
        eventListAdapter = new EventListAdapter(baseInfos, context);
        rvEventList.setAdapter(eventListAdapter);
        eventListAdapter.setListener(new EventListAdapter.EventItemClickListener() {
            @Override
            public void onItemClick(View v, BaseInfo obj) {
                Intent intent = new Intent();
                // Every clicked item must be a QuestionTask, or this cast throws
                // ClassCastException. The item itself is also sent under "bl".
                QuestionTask task = (QuestionTask) obj;
                intent.putExtra("rowId", task.getRowMainId());
                intent.putExtra("taskRowid", task.getTaskRowid());
                intent.putExtra("bl", obj);
                intent.putExtra("type", obj.getMobiletype());
                intent.setClass(context, RenvitroGongDanActivity.class);
                context.startActivity(intent);
            }
        });
    }

    public void refreshEventStats(Context context, EventView view) {
        fetchEventStats(context, view);
    }

    public void fetchEventStats(final Context context, final EventView view) {
        // With no network the dialog is shown, no request is made and the view gets no callback.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            AppConfig.showNoNetworkDialog(context);
            return;
        }
        // Without an AppConfig user nothing is requested and no dialog appears.
        if (AppConfig.currentUser == null) return;
        ApiService.getInstance().fetchAppeventTj(AppConfig.currentUser.lqtMobile,
                new HttpObserver(new ResultCallback<AppeventTjBean>() {

                    @Override
                    public void onNext(AppeventTjBean body) {
                        // A null body is ignored, leaving the view's counts as they were.
                        if (body == null) return;
                        // Zero or negative counts are set to 0, so a reported ycl of -2 reaches
                        // the view as 0.
                        if (body.zs <= 0) {
                            body.zs = 0;
                        }

                        if (body.ycl <= 0) {
                            body.ycl = 0;
                        }

                        if (body.wcl <= 0) {
                            body.wcl = 0;
                        }
                        // ycl and wcl go out as floats through showCounts. zs, ycl and wcl go out
                        // as strings through showTotalCount, showProcessedCount and
                        // showUnprocessedCount.
                        view.showCounts(body.ycl,body.wcl);
                        view.showTotalCount(body.zs+"");
                        view.showProcessedCount(body.ycl+"");
                        view.showUnprocessedCount(body.wcl+"");
                    }

                    // Errors and completion are ignored, so a failed request leaves the shown
                    // counts unchanged.
                    @Override
                    public void onError(String msg, String type) {

                    }

                    @Override
                    public void onCompleted() {

                    }
                }, context));
    }


    public void fetchCommunities(final Context context, final EventView view) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            AppConfig.showNoNetworkDialog(context);
            return;
        }
        if (AppConfig.currentUser == null) return;
        ApiService.getInstance().fetchCommunities(AppConfig.currentUser.lqtMobile,
                new HttpObserver(new ResultCallback<FindCommunityBean>() {

                    @Override
                    public void onNext(FindCommunityBean body) {
                        // Only logs the number of communities and passes nothing to the view. A
                        // null body or data list throws here.
                        Log.i("TAG","FindCommunityBean:" + body.data.size());
                    }

                    @Override
                    public void onError(String msg, String type) {

                    }

                    @Override
                    public void onCompleted() {

                    }
                }, context));
    }


    public void fetchSysCodes(final Context context, final EventView view) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            AppConfig.showNoNetworkDialog(context);
            return;
        }
        if (AppConfig.currentUser == null) return;
        ApiService.getInstance().fetchSysCodes("",
                new HttpObserver(new ResultCallback<FindSysCodeBean>() {

                    @Override
                    public void onNext(FindSysCodeBean body) {
                        // Like fetchCommunities, this only logs the count of system codes.
                        Log.i("TAG","FindSysCodeBean:" + body.data.size());
                    }

                    @Override
                    public void onError(String msg, String type) {

                    }

                    @Override
                    public void onCompleted() {

                    }
                }, context));
    }

    public void loadBanners(String bannerKey, final EventView view, final Context context, PtrFrameLayout ptrFrameLayout) {
        // Uses NetUtil and DialogUtil, a different check and dialog from the statistics fetches.
        // Completing the frame keeps an open pull-to-refresh header from staying on screen.
        if (!NetUtil.getNetworkIsConnected(context)) {
            DialogUtil.showNoNetDialog(context);
            if (ptrFrameLayout != null) {
                ptrFrameLayout.refreshComplete();
            }
            return;
        }
        RenvitroServiceApi.getInstance(context).getBanner(bannerKey, new HttpSubscriber<BannerInfoBean>(new RequestCallback() {
            @Override
            public void onSucceed(Object result) {
                // The result is cast to BannerInfoBean, so the subscriber must deliver that type.
                handleBanner((BannerInfoBean) result);
            }

            private void handleBanner(BannerInfoBean body) {
                view.showBanner(body);
                TispToastFactory.getToast(context, body.toString());
            }

            @Override
            public void onError(String msg, String type) {
                // Failures go to onBannerError, which hides the banner in EventFragment.
                view.onBannerError(msg, type);
            }

            @Override
            public void onCompleted() {
                // ptrFrameLayout is null when no pull started the load, and then there is nothing
                // to complete.
                if (ptrFrameLayout != null) {
                    ptrFrameLayout.refreshComplete();
                }
            }
        }, context));
    }

    /**
     * pageIndex, newsType and pageSize go to getNewsList in that order. newsType is also passed to
     * showNews and onNewsError so the view knows which list a result belongs to.
     */
    public void loadNews(String pageIndex, final String newsType, String pageSize, final EventView view, final Context context, PtrFrameLayout ptrFrameLayout) {
        if (!NetUtil.getNetworkIsConnected(context)) {
            DialogUtil.showNoNetDialog(context);
            if (ptrFrameLayout != null) {
                ptrFrameLayout.refreshComplete();
            }
            return;
        }
        RenvitroServiceApi.getInstance(context)
                .getNewsList(pageIndex, newsType, pageSize, new HttpSubscriber<NewsInfoBean>(new RequestCallback() {
                    @Override
                    public void onSucceed(Object result) {
                        handleNews((NewsInfoBean) result);
                    }

                    private void handleNews(NewsInfoBean body) {
                        view.showNews(body, newsType);
                    }

                    @Override
                    public void onError(String msg, String type) {
                        // msg, type and the requested newsType are all forwarded, and the view
                        // decides what to show.
                        view.onNewsError(msg, type, newsType);
                    }

                    @Override
                    public void onCompleted() {
                        if (ptrFrameLayout != null) {
                            ptrFrameLayout.refreshComplete();
                        }
                    }
                }, context));
    }
}
