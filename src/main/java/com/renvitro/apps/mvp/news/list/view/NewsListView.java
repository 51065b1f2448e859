package com.renvitro.apps.mvp.news.list.view;

import com.renvitro.apps.data.beans.NewsInfoBean;

/**
 * NewsListView, 显示新闻列表
 */

public interface NewsListView {
    /**
     * 显示下一页新闻列表
     */
    void showNews(NewsInfoBean result, int page);

    /**
     * 数据请求失败的错误提示
     */
    void showError(String message, String code);

    /**
     * 到达分页尽头,终结上拉加载
     */
    void onPageEnd(int size);
}
