package com.renvitro.apps.mvp.news.list.presenter;

import com.renvitro.apps.data.beans.NewsInfoBean;

/**
 * NewsListListener,视图对业务逻辑回调接口
 */

public interface NewsListListener {
    /**
     * 显示一条新闻列表
     */
    void showNews(NewsInfoBean result, int page);

    /**
     * 数据请求失败的错误提示
     */
    void showError(String message, String code);

    /**
     * 到达数量,不再加载更多
     */
    void onPageEnd(int pageSize);

}
