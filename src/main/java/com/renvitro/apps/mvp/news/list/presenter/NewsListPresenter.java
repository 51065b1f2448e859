/*
 * Connects a NewsListView to a NewsListModel. loadNews hands the request to the model with this
 * presenter as the listener, and each listener callback is passed on unchanged to the view. The
 * presenter creates its own model and uses the context given at construction for every request and
 * page change.
 */
package com.renvitro.apps.mvp.news.list.presenter;

import android.content.Context;
import android.os.Bundle;

import com.renvitro.apps.data.beans.NewsInfoBean;
import com.renvitro.apps.mvp.news.list.model.NewsListModel;
import com.renvitro.apps.mvp.news.list.view.NewsListView;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * NewsListPresenter,处理新闻列表功能的业务调度。加载并且传递给NewsListView的新闻列表
 */

public class NewsListPresenter implements NewsListListener {

    private NewsListView view;
    private Context context;
    private NewsListModel model;

    public NewsListPresenter(Context context, NewsListView view) {
        this.view = view;
        this.context = context;
        model = new NewsListModel();
    }
    @Override
    public void showNews(NewsInfoBean result, int page) {
        view.showNews(result, page);
    }

    @Override
    public void showError(String code, String message) {
        view.showError(code, message);
    }

    @Override
    public void onPageEnd(int page) {
        view.onPageEnd(page);
    }

    /**
     * Results come back later through showNews, showError or onPageEnd on this object, not as a
     * return value.
     */
    public void loadNews(String city, String catId, String page, String pageSize, PtrFrameLayout ptrFrameLayout) {
        model.loadNews(city, catId, page, pageSize, this, context, ptrFrameLayout);
    }

    /**
     * Navigation goes through the model's goToNextPage with the stored context.
     */
    public void openPage(Class activityClass) {
        model.goToNextPage(context,activityClass);
    }

    public void openPage(Class activityClass,Bundle bundle) {
        model.goToNextPage(context,activityClass,bundle);
    }

}
