/*
 * Loads one page of the news list for an area and category and reports the outcome to a
 * NewsListListener. With no network connection it shows the no-network dialog, tells the listener
 * the page has ended and stops any pull-to-refresh, all without sending a request. Otherwise
 * RenvitroServiceApi fetches the page, and the HttpSubscriber callback forwards either the
 * NewsInfoBean or the error code and message to the listener, then stops the refresh in
 * onCompleted.
 */
package com.renvitro.apps.mvp.news.list.model;

import android.content.Context;

import com.renvitro.apps.data.beans.NewsInfoBean;
import com.renvitro.apps.data.httpservice.callback.HttpSubscriber;
import com.renvitro.apps.data.httpservice.callback.ResultCallback;
import com.renvitro.apps.data.serviceapi.RenvitroServiceApi;
import com.renvitro.apps.mvp.base.BaseModel;
import com.renvitro.apps.mvp.news.list.presenter.NewsListListener;
import com.renvitro.apps.utils.DialogUtil;
import com.renvitro.apps.utils.NetUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * NewsListModel ,负责具体加载新闻列表业务逻辑
 */

public class NewsListModel extends BaseModel {
    /**
     * 加载新闻列表并返回
     *
     * @param city         地区
     * @param catId        栏目ID
     * @param page         页码
     * @param listener     业务回调接口
     * @param mContext     上下文对象
     * @param ptrFrameLayout 下拉刷新控件,可为空
     */
    public void loadNews(String city, String catId, final String page, String pageSize,
                  final NewsListListener listener, Context mContext, final PtrFrameLayout ptrFrameLayout) {
        // 无网络时显示无网络提示对话框
        if (!NetUtil.getNetworkIsConnected(mContext)) {
            DialogUtil.showNoNetDialog(mContext);
            // page must be a decimal integer string, e.g. "2" gives 2; a non-numeric page throws
            // NumberFormatException here.
            listener.onPageEnd(Integer.valueOf(page).intValue());
            if (ptrFrameLayout !=null) {
                ptrFrameLayout.refreshComplete();
            }
            return ;
        }

        RenvitroServiceApi.getInstance(mContext).getAllNewsList(city, catId, page, pageSize,
                new HttpSubscriber<NewsInfoBean>(new ResultCallback() {
                    @Override
                    public void onSucceed(Object result) {
                        handleNews((NewsInfoBean) result);
                    }

                    public void handleNews(NewsInfoBean result) {
                        // The listener gets the requested page number along with the result, so
                        // page "3" arrives as 3 next to its news.
                        listener.showNews(result, Integer.valueOf(page).intValue());
                    }

                    @Override
                    public void onError(String code, String message) {
                        listener.showError(code, message);
                    }

                    @Override
                    public void onCompleted() {
                        // ptrFrameLayout may be null when the caller has no pull-to-refresh view
                        // to stop.
                        if (ptrFrameLayout != null) {
                            ptrFrameLayout.refreshComplete();
                        }
                    }
                }, mContext));
    }
}
