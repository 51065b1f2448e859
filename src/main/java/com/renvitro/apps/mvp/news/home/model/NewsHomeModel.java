/*
 * Runs the news home screen's network loads and its toolbar and login-dialog helpers. Each load
 * method first checks connectivity; when offline it shows a no-network dialog, ends any
 * pull-to-refresh animation and returns without a request. Otherwise it calls the service API with
 * an HttpSubscriber whose success and error paths forward results to the NewsHomeCallback, and
 * whose completion ends the refresh animation. News results and errors are returned together with
 * the category string they were requested for, so the receiver can tell which list they belong to.
 */
package com.renvitro.apps.mvp.news.home.model;

import android.app.Dialog;
import android.content.Context;

import com.renvitro.apps.R;
import com.renvitro.apps.data.beans.BannerInfoBean;
import com.renvitro.apps.data.beans.NewsInfoBean;
import com.renvitro.apps.data.httpservice.callback.HttpSubscriber;
import com.renvitro.apps.data.httpservice.callback.ResultCallback;
import com.renvitro.apps.data.serviceapi.RenvitroServiceApi;
import com.renvitro.apps.dialog.Mydialog_interface;
import com.renvitro.apps.dialog.ShowMsgDialog;
import com.renvitro.apps.mvp.base.BaseModel;
import com.renvitro.apps.mvp.news.home.model2.NewsHomeCallback;
import com.renvitro.apps.utils.DialogUtil;
import com.renvitro.apps.utils.NetUtil;
import com.renvitro.apps.utils.TispToastFactory;
import com.renvitro.apps.weight.MyToolBarView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class NewsHomeModel extends BaseModel {

    //====================功能函数

    /**
     * 获取轮播图
     */
    public void loadBanner(String type, final NewsHomeCallback callback, final Context context,final PtrFrameLayout layout) {
        // The refresh header has to be closed here because no subscriber is created on this path,
        // so no onCompleted will arrive to close it; a null layout means the caller has no refresh
        // view to close.
        if (!NetUtil.getNetworkIsConnected(context)){
            DialogUtil.showNoNetDialog(context);
            if (layout!=null){
                layout.refreshComplete();
            }
            return;}
        // The ResultCallback is wrapped in an HttpSubscriber, which calls onSucceed, onError and
        // onCompleted as the request resolves.
        RenvitroServiceApi.getInstance(context).getBanner(type, new HttpSubscriber<BannerInfoBean>(new ResultCallback<BannerInfoBean>() {
            @Override
            public void onSucceed(BannerInfoBean bannerInfoBean) {
                showBanner(bannerInfoBean);
            }

            public void showBanner(BannerInfoBean bean) {
                callback.showBanner(bean);
                TispToastFactory.getToast(context, bean.toString());
            }
            @Override
            public void onError(String code, String message) {
                // Error code and message reach the callback unchanged.
                callback.showBannerError(code,message);
            }

            @Override
            public void onCompleted() {
                // Null check because callers may start a load without a refresh view.
                if (layout!=null){
                    layout.refreshComplete();
                }
            }
        },context));


    }

    /**
     * 加载新闻列表
     */
    public void loadNews(String type,final String cate,String page,final NewsHomeCallback callback, final Context context,final PtrFrameLayout layout) {
        // Same offline guard as loadBanner, ending the refresh animation because no request is
        // started.
        if (!NetUtil.getNetworkIsConnected(context)){
            DialogUtil.showNoNetDialog(context);
            if (layout!=null){
                layout.refreshComplete();
            }
            return;}
        RenvitroServiceApi.getInstance(context).getNewsList(type,cate, page, new HttpSubscriber<NewsInfoBean>(new ResultCallback<NewsInfoBean>() {
            @Override
            public void onSucceed(NewsInfoBean newsInfoBean) {
                handleNews(newsInfoBean);
            }

            public void handleNews(NewsInfoBean bean) {
                // cate is captured as final, so each response is tagged with the category it was
                // requested for, even if loads for several categories are in flight.
                callback.showNews(bean,cate);
            }

            @Override
            public void onError(String code, String message) {
                callback.showNewsError(code,message,cate);
            }

            @Override
            public void onCompleted() {
                if (layout!=null){
                    layout.refreshComplete();
                }
            }

        },context));


    }

    /**
     * 加载新闻列表
     */
    public void loadNewsPage(String type,final String cate,String page,String size,final NewsHomeCallback callback, final Context context,final PtrFrameLayout layout){
        if (!NetUtil.getNetworkIsConnected(context)){
            DialogUtil.showNoNetDialog(context);
            if (layout!=null){
                layout.refreshComplete();
            }
            return;}
        // Like loadNews but also sends a page size. Results go through the same showNews and
        // showNewsError methods, so the receiver cannot tell which of the two methods produced
        // them.
        RenvitroServiceApi.getInstance(context).getAllNewsListCallback(type,cate, page,size, new HttpSubscriber<NewsInfoBean>(new ResultCallback<NewsInfoBean>() {
            @Override
            public void onSucceed(NewsInfoBean newsInfoBean) {
                handleNews(newsInfoBean);
            }

            public void handleNews(NewsInfoBean bean) {
                callback.showNews(bean,cate);
            }

            @Override
            public void onError(String code, String message) {
                callback.showNewsError(code,message,cate);
            }

            @Override
            public void onCompleted() {
                if (layout!=null){
                    layout.refreshComplete();
                }
            }

        },context));
    }

    /**
     *编辑工具栏
     */
    public void setupToolBar(MyToolBarView toolBar) {
        // Lets the toolbar take focus even in touch mode.
        toolBar.setFocusable(true);
        toolBar.setFocusableInTouchMode(true);
        // Shows the setting button, then sets the home screen's title and the icons for both
        // buttons.
        toolBar.setSettingVisibility(true);
        toolBar.setBackBackground(R.drawable.admin);
        toolBar.setTitle("联勤资讯");
        toolBar.setSettingBackground(R.drawable.sign);
    }

    /**
     * 显示登录提示框
     */
    public void showLoginDialog(final Context context, final NewsHomeCallback callback) {

        // The dialog text comes from the login_message string resource. Confirm reports to the
        // callback and then dismisses; cancel only dismisses.
        final ShowMsgDialog dialog = new ShowMsgDialog(context);
        dialog.init(context.getResources().getString(R.string.login_message),
                new Mydialog_interface(dialog) {

                    @Override
                    public void onMyyes(Dialog d) {
                        // The callback runs before dismiss, while the dialog is still showing.
                        callback.onLoginConfirmed();
                        d.dismiss();

                    }

                    @Override
                    public void onMyno(Dialog d) {
                        d.dismiss();

                    }
                });
        dialog.show();
    }
}
