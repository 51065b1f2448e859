package com.renvitro.apps.mvp.community.view;

/**
 * 社区view接口
 */
public interface CommunityView<T> {

    /**
     * 显示数据
     */
    void showData(T t);

    /**
     * 显示错误信息
     *
     * @param errorNo 错误代码
     * @param strMsg  错误信息
     */
    void showError(String errorNo, String strMsg);

}
