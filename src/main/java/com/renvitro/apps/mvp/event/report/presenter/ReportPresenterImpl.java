/*
 * Presenter for the event report screen. It owns an EventReportModel and passes recording,
 * navigation, upload, report submission, photo preview and permission requests to it, adding the
 * activity it was built with where the model needs one. Results that come back through the
 * ReportPresenter callbacks go straight to the matching ReportView method. Address lookup runs on
 * its own thread and posts the result back to the thread that started it.
 */
package com.renvitro.apps.mvp.event.report.presenter;

import android.app.Activity;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.renvitro.apps.data.beans.BaseBean;
import com.renvitro.apps.data.beans.FileBean;
import com.renvitro.apps.mvp.event.report.model.EventReportModel;
import com.renvitro.apps.mvp.event.report.view.ReportView;

import java.util.List;

public class ReportPresenterImpl implements ReportPresenter {
    private ReportView reportView;
    private EventReportModel model;
    private Activity activity;

    /**
     * The model is created here rather than passed in, so each presenter has its own. The activity
     * is kept for every model call that needs a context or starts a screen.
     */
    public ReportPresenterImpl(Activity activity, ReportView reportView) {
        this.reportView = reportView;
        this.activity = activity;
        this.model = new EventReportModel();
    }

    @Override
    public void onReportResult(String message, String code, String fileTypeCode) {
        reportView.showReport(message, code, fileTypeCode);
    }

    @Override
    public void onBeanResult(BaseBean bean) {
        reportView.showBean(bean);
    }

    @Override
    public void onMessageResult(String code, String msg) {
        reportView.showMessage(code, msg);
    }

    @Override
    public void onFileResult(FileBean file, String src) {
        reportView.showFile(file, src);
    }

    /*****************************具体的Model 逻辑接口以及方法********************************/


    public void showRecordPermissionDialog(Context context, ReportView reportView) {
        // Uses the view passed as an argument, not the stored reportView field.
        model.showRecordPermissionDialog(context, reportView);
    }

    // 选择下一个界面
    public void goToNextPage(Class cls) {
        model.goToNextPage(activity, cls);
    }

    // 选择下一个界面以及请求的req_code
    public void goToNextPageForResult(Class cls, int req_code) {
        model.goToNextPageForResult(activity, cls, req_code);
    }

    // Recorder 的初始化方法
    public MediaRecorder prepareRecorder(MediaRecorder mediaRecorder, String fileName) {
        return model.prepareRecorder(mediaRecorder, fileName);
    }

    public void stopRecorder(MediaRecorder mediaRecorder) {
        model.stopRecorder(mediaRecorder);
    }

    /**
     * stopRecording and cancelRecording both end in recycleRecorder; stopRecorder is the separate
     * call that reaches model.stopRecorder.
     */
    public void stopRecording(MediaRecorder mediaRecorder) {
        model.recycleRecorder(mediaRecorder);
    }

    public void cancelRecording(MediaRecorder mediaRecorder) {
        model.recycleRecorder(mediaRecorder);
    }

    //是否取消录音的方法
    public boolean isCancelMove(Context context, TextView voiceMgmtHintTv, TextView recordCountTime, float x, float y) {
        return model.isCancelMove(context, voiceMgmtHintTv, recordCountTime, x, y);
    }

    // 恢复录音按钮的状态
    public void resetRecordButton(Context context, ImageView recordIcon, TextView cancelVoiceTextView) {
        model.resetRecordButton(context, recordIcon, cancelVoiceTextView);
    }

    public int getRecordSeconds(long totalTime) {
        return model.getRecordSeconds(totalTime);
    }

    public String finishRecording(Context context, boolean stopped, String fileName,
                                  TextView textView, TextView recordCountTime, TextView voiceMgmtHintTv) {
        return model.finishRecording(context, stopped, fileName, textView, recordCountTime, voiceMgmtHintTv);
    }

    public long startRecording(MediaRecorder mediaRecorder, Handler timerHandler, Runnable voiceTaskThread) {
        // Returns the value the model's startRecording yields; the handler and runnable are handed
        // over unchanged.
        return model.startRecording(mediaRecorder, timerHandler, voiceTaskThread);
    }

    public void submitReport(String userName, String pos, String posCn, String picIds,
                             String vocId, String desc, String applyQy, String qyType) {
        // Passes this presenter and the activity to the model. Whatever the model delivers through
        // the ReportPresenter callbacks reaches the view via the four forwarding methods above.
        model.reportEvent(userName, pos, posCn, picIds, vocId, desc, applyQy, qyType, this, activity);
    }

    // 上传录音
    public void uploadFile(String userName, String fileTypeCode, String filePath) {
        // Uses the same callback path as submitReport; fileTypeCode travels with the upload
        // request.
        model.uploadFile(userName, fileTypeCode, filePath, this, activity);
    }

    // 以大图方式显示图片。
    public void showPhotoPreview(List<String> datas, int position) {
        model.showPhotoViewDialog(activity, datas, position);
    }

    // 在子线程中根据 LatLng 进行反向地址解析,结果通过 Handler 回到创建线程
    public Thread loadAddressAsync(LatLng mmLatLng) {
        // The returned thread has already been started; the address itself still reaches the view
        // only through showAddress.
        AddressLoadThread addressLoadThread = new AddressLoadThread(mmLatLng);
        addressLoadThread.start();
        return addressLoadThread;
    }

    private class AddressLoadThread extends Thread {

        LatLng mmLatLng;
        /**
         * Initialized when the thread object is constructed, so the handler is tied to the Looper
         * of the thread calling loadAddressAsync, not to this worker. That calling thread must
         * have a Looper, or the Handler constructor throws.
         */
        Handler handler = new Handler();

        public AddressLoadThread(LatLng latLng) {
            this.mmLatLng = latLng;
        }

        public void run() {
            // The lookup runs on the worker thread, and only the view call is posted back, so
            // showAddress runs on the creating thread.
            final String address = model.getAddress(activity, mmLatLng);
            handler.post(new Runnable() {
                public void run() {
                    reportView.showAddress(address, mmLatLng);
                }
            });
        }

    }

    /**
     * Each run passes itself back to reportView.postTask, so whether it runs again depends
     * entirely on what the view does with it.
     */
    public Runnable pendingTask = new Runnable() {
        @Override
        public void run() {
            reportView.postTask(this);
        }
    };

    public void requestPermission(int requestCode, String... permissions) {

        model.requestPermission(activity, reportView, requestCode, permissions);
    }
}
