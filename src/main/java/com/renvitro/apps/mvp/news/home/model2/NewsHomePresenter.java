/*
 * Connects the news home view to NewsHomeModel. Load and dialog requests are passed to the model,
 * with this presenter as the callback and the context held since construction. Each callback
 * result is forwarded unchanged to the view. Navigation uses goToNextPage, which NewsHomeModel
 * does not declare and so inherits from BaseModel.
 */
package com.renvitro.apps.mvp.news.home.model2;

import android.content.Context;
import android.os.Bundle;

import com.renvitro.apps.data.beans.BannerInfoBean;
import com.renvitro.apps.data.beans.NewsInfoBean;
import com.renvitro.apps.mvp.news.home.model.NewsHomeModel;
import com.renvitro.apps.mvp.news.home.view.NewsHomeView;
import com.renvitro.apps.mvp.news.list.model.NewsListModel;
import com.renvitro.apps.weight.MyToolBarView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class NewsHomePresenter implements NewsHomeCallback {

    private NewsListModel listModel;
    private Context context;
    private NewsHomeModel model;
    private NewsHomeView view;

    public NewsHomePresenter(Context context, NewsHomeView view) {
        this.view = view;
        this.context = context;
        // One model instance serves every request this presenter makes.
        model = new NewsHomeModel();
    }

    public void navigateTo(Class cls) {
        // Starts the target class from the stored context with no extras.
        model.goToNextPage(context, cls);
    }

    public void navigateTo(Class cls, Bundle extras) {
        model.goToNextPage(context, cls, extras);
    }

    @Override
    public void showBanner(BannerInfoBean banners) {
        view.showBanner(banners);
    }

    @Override
    public void showBannerError(String code, String message) {
        view.showBannerError(code, message);
    }

    @Override
    public void showNews(NewsInfoBean newsInfoBean, String cate) {
        view.showNews(newsInfoBean, cate);
    }

    @Override
    public void showNewsError(String code, String message, String cate) {
        view.showNewsError(code, message, cate);
    }

    @Override
    public void onLoginConfirmed() {
        view.onLoginConfirmed();

    }

    public void loadBanner(String type, PtrFrameLayout ptrFrameLayout) {
        model.loadBanner(type, this, context, ptrFrameLayout);
    }

    public void loadNews(String type, String cate, String page, PtrFrameLayout ptrFrameLayout) {
        model.loadNews(type, cate, page, this, context, ptrFrameLayout);
    }

    /**
     * Always requests page "0" with size "3", whatever page is passed, so it fetches the first
     * three items of the category. The results arrive through the same showNews path as ordinary
     * loads.
     */
    public void loadTopNews(String type, String cate, String page, PtrFrameLayout ptrFrameLayout) {
        model.loadNewsPage(type, cate, "0", "3", this, context, ptrFrameLayout);
    }


    /**
     *编辑工具栏
     */
    public void setupToolBar(MyToolBarView toolBar) {
        model.setupToolBar(toolBar);
    }

    /**
     * 显示登录提示框
     */
    public void showLoginDialog() {
        // Passing this as the callback routes a confirm tap to onLoginConfirmed, which forwards it
        // to the view.
        model.showLoginDialog(context,this);
    }
}
