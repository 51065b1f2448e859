package com.renvitro.apps.mvp.event.accepted.presenter;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvitro.apps.mvp.base.BasePresenterListener;
import com.renvitro.apps.mvp.event.accepted.model.AudioRecordModel;
import com.renvitro.apps.mvp.event.accepted.view.AudioRecordView;

/**
 * <p>
 * 语音事件上报页面
 * </p>
 */
public class AudioRecordPresenter implements BasePresenterListener {

    /**
     * Each presenter creates and owns its own model. The view and context are fixed at
     * construction.
     */
    private AudioRecordView view;
    private AudioRecordModel model;
    private Context context;

    public AudioRecordPresenter(Context context, AudioRecordView view) {
        this.view = view;
        this.context = context;
        this.model = new AudioRecordModel();
    }

    /**
     * Network results are passed to the view unchanged.
     */
    @Override
    public void onSuccess(Object response) {
        view.onSucceed(response);
    }

    @Override
    public void onFailure(int statusCode, String errorMessage) {
        view.onError(statusCode, errorMessage);
    }

    /**
     * @Param clazz 跳转Class
     **/
    public void navigateTo(Class clazz) {
        // Navigation uses the constructor context, not a per-call one.
        model.goToNextPage(context, clazz);
    }

    /**
     * 方法名:checkRecordPermission
     * 功能:权限处理
     * 参数说明
     *
     * @Param context 上下文
     * @Param view 此界面View
     **/
    public void checkRecordPermission(Context context, AudioRecordView view) {
        // No permission state is checked here. This only shows the dialog, and its buttons call
        // back into the view given here.
        model.showRecordPermissionDialog(context, view);
    }

    public void navigateForResult(Class clazz, int result) {
        model.goToNextPageForResult(context, clazz, result);
    }

    /**
     * 方法名:prepareRecorder
     * 功能:准备录音机
     * 参数说明
     *
     * @Param recoder      系统录音机
     * @Param recoderFile  录音文件
     **/
    public MediaRecorder prepareRecorder(MediaRecorder recoder, String recoderFile) {
        // Callers must keep the returned recorder, because the one passed in has been released.
        return model.prepareRecorder(recoder,recoderFile);
    }

    /**
     * 方法名:stopRecorder
     * 功能:停止录音
     * 参数说明
     *
     * @Param recoder      系统录音机
     **/
    public void stopRecorder(MediaRecorder recoder) {
        model.stopRecorder(recoder);
    }

    /**
     * 方法名:gcRecorder
     * 功能:回收录音机
     * 参数说明
     *
     * @Param recoder      系统录音机
     **/
    public void gcRecorder(MediaRecorder recoder) {
        model.gcRecorder(recoder);
    }

    /**
     * 方法名:checkCancelSlide
     * 功能:判断是否取消录音
     * 参数说明
     *
     * @Param context      上下文
     * @Param tSlide       上滑提示TextView
     * @Param tTimer       录音时长
     * @Param startRecordY 录音开始Y坐标
     * @Param moveRecordY  录音时的Y坐标
     **/
    public boolean checkCancelSlide(Context context, TextView tSlide, TextView tTimer, float startRecordY, float moveRecordY) {
        return model.checkCancelSlide(context,tSlide,tTimer,startRecordY,moveRecordY);
    }

    /**
     * 方法名:resetRecordView
     * 功能:重置录音视图
     * 参数说明
     *
     * @Param context 上下文
     * @Param imgMic  录音图片
     * @Param tSlide  文字提示TextView
     **/
    public void resetRecordView(Context context, ImageView imgMic, TextView tSlide) {
        model.resetRecordView(context,imgMic,tSlide);
    }

    /**
     * 方法名:elapsedSeconds
     * 功能:录音时长
     * 参数说明
     *
     * @Param startRecordTime 录音开始时长
     **/
    public int elapsedSeconds(long startRecordTime) {
        return model.elapsedSeconds(startRecordTime);
    }

    /**
     * 方法名:finishRecording
     * 功能:结束录音
     * 参数说明
     *
     * @Param isCancelRecord 是否取消录音
     * @Param recordingFile 正在录制的文件存放路径
     * @Param tip 录音完成后的提示信息
     * @Param tTimer 录音成功后录音时长
     **/
    public String finishRecording(Context context, boolean isCancelRecord, String recordingFile, TextView tip, TextView tTimer, TextView tCancel) {
        // The context must be an EventAcceptedActivity, since the model casts it.
        return model.finishRecording(context,isCancelRecord,recordingFile,tip,tTimer,tCancel);
    }

    /**
     * 开始录音
     *
     * @Param recoder 系统录音机
     * @Param AudioHandle 录音倒计时处理
     * @Param timerRunnable 录音倒计时Runnable
     **/
    public long startRecording(MediaRecorder recoder, Handler AudioHandle, Runnable timerRunnable) {
        return model.startRecording(recoder,AudioHandle,timerRunnable);
    }

    /**
     * Each run hands itself back to the view through scheduleTimer, so the tick repeats only if
     * the view posts it again. The presenter holds no handler and cannot cancel it.
     */
    public Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            view.scheduleTimer(this);
        }
    };

    /**
     * 删除录音文件
     *
     * @Param path
     **/
    public void deleteRecordFile(String path) {
        model.deleteRecordFile(path);
    }
}
