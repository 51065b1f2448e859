package com.renvitro.apps.mvp.news.message;

/**
 * MessageView ,消息页面的视图接口
 */

public interface MessageView<T> {
    /**
     * 数据请求成功后加载页面资源
     */
    void showResult(T result);

    /**
     * 数据请求失败的错误提示
     */
    void showError(int status, String message);

}
