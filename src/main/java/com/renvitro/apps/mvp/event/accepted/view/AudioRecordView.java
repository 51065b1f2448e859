package com.renvitro.apps.mvp.event.accepted.view;

import com.renvitro.apps.mvp.base.BaseView;

/**
 * <p>
 *     语音事件上报页面
 * </p>
 */
public interface AudioRecordView<T> extends BaseView {
    /**
     * 方法名:onRecordStart
     * 功能:语音上报开始录音
     * 参数说明
     */
    void onRecordStart();

    /**
     * 方法名:scheduleTimer
     * 功能:定时
     * 参数说明
     *
     * @Param timerRunnable
     */
    void scheduleTimer(Runnable timerRunnable);

    /**
     * 方法名:openAppSettings
     * 功能:设置权限
     * 参数说明
     */
    void openAppSettings();

    /**
     * 方法名:onPermissionDismissed
     * 功能:拒绝授权返回
     * 参数说明
     */
    void onPermissionDismissed();
}
