package com.renvitro.apps.mvp.event.accepted.model;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvitro.apps.R;
import com.renvitro.apps.dialog.Mydialog_interface;
import com.renvitro.apps.dialog.ShowMsgDialog;
import com.renvitro.apps.mvp.base.BaseModel;
import com.renvitro.apps.mvp.event.accepted.EventAcceptedActivity;
import com.renvitro.apps.mvp.event.accepted.view.AudioRecordView;
import com.renvitro.apps.utils.FileUtils;
import com.renvitro.apps.utils.StringUtils;

import java.io.IOException;

/**
 * <p>
 * 语音事件上报页面
 * </p>
 */
public class AudioRecordModel extends BaseModel {
    /**
     * 未获取录音权限提示弹框
     */
    public void showRecordPermissionDialog(Context context, AudioRecordView view) {
        // Yes opens the app settings and no reports the refusal. Each button dismisses the dialog
        // itself before calling back into the view.
        final ShowMsgDialog showMsgDialog = new ShowMsgDialog(context, R.style.ShowMsgDialog);
        showMsgDialog.init("录音播放打开出错，请允许使用录音播放权限", new Mydialog_interface(showMsgDialog) {
            @Override
            public void onMyyes(Dialog dialog) {
                dialog.dismiss();
                view.openAppSettings();
            }

            @Override
            public void onMyno(Dialog dialog) {
                dialog.dismiss();
                view.onPermissionDismissed();
            }
        });
        showMsgDialog.show();
    }

    /**
     * 准备录音机
     *
     * @param recoder      系统录音机
     * @param recoderFile  录音文件
     **/
    public MediaRecorder prepareRecorder(MediaRecorder recoder, String recoderFile) {
        // Any earlier recorder is released first, so only one instance holds the microphone.
        // Callers must keep the returned instance, not the one they passed in.
        if (recoder != null) {
            recoder.release();
        }
        recoder = new MediaRecorder();
        // MediaRecorder needs this order: source, then output format, then encoder and output
        // file, then prepare().
        recoder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recoder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recoder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recoder.setAudioEncodingBitRate(64000);
        recoder.setOutputFile(recoderFile);
        // Handle IOException
        try {
            recoder.prepare();
        } catch (IOException exception) {
            Log.i("recoder", "prepare() failed-Exception-" + exception.toString());
        }
        return recoder;
    }

    /**
     * 停止录音
     *
     * @param recoder      系统录音机
     **/
    public void stopRecorder(MediaRecorder recoder) {
        // After release() this recorder cannot be used again. prepareRecorder always builds a new
        // one.
        try {
            recoder.stop();
        } finally {
            recoder.reset();
            recoder.release();
        }
    }

    /**
     * 回收录音机
     *
     * @param recoder      系统录音机
     **/
    public void gcRecorder(MediaRecorder recoder) {
        // This only hints the garbage collector. The recorder is neither stopped nor released
        // here.
        if (recoder != null) {
            System.gc();
        }
    }

    /**
     * 是否取消录音
     *
     * @param context  上下文
     * @param slideUp  上滑提示
     * @param tTimer   计时器
     * @param startY   开始滑动Y坐标
     * @param moveY    滑动时Y坐标
     **/
    public boolean checkCancelSlide(Context context, TextView slideUp, TextView tTimer, float startY, float moveY) {
        //上滑取消
        boolean isCancel = "松开手指可取消录音".contentEquals(tTimer.getText());
        // Distances are in pixels, with upward movement positive. For example, startY 500 and
        // moveY 380 give 120, which is over 100, so the recording is cancelled. Between 20 and 100
        // the text is left as is and the result follows the prompt shown. Sliding down gives a negative value and
        // resets the prompt.
        if ((startY - moveY) > 100) {
            tTimer.setText("松开手指可取消录音");
            isCancel = true;
        }

        if ((startY - moveY) < 20) {
            tTimer.setText("向上滑动取消发送");
            isCancel = false;
        }
        return isCancel;
    }

    /**
     * 重置录音窗口
     *
     * @param context  上下文
     * @param imgMic  麦克风图标
     * @param slideUp  上滑提示
     **/
    public void resetRecordView(Context context, ImageView imgMic, TextView slideUp) {
        imgMic.setImageDrawable(context.getResources().getDrawable(R.drawable.record));
        imgMic.clearAnimation();
        slideUp.setText("按住说话");
    }

    /**
     * 录音计时
     *
     * @param startTime 开始时间
     **/
    public int elapsedSeconds(long startTime) {
        // Integer division truncates, so 2999 ms since start counts as 2 seconds.
        return (int) ((System.currentTimeMillis() - startTime) / 1000);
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
        ((EventAcceptedActivity) context).onRecordFinished();
        // The context must be an EventAcceptedActivity, otherwise the cast above throws before any
        // view changes.
        tip.setVisibility(View.VISIBLE);
        //录音完毕生成Base64字符串
        String base64Record = null;
        // Encoding runs before the cancel branch deletes the file, so a cancelled recording still
        // returns its Base64 string. Callers must check isCancelRecord themselves. The result is
        // null if encoding throws.
        try {
            base64Record = StringUtils.encodeBase64File(recordingFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isCancelRecord) {
            FileUtils.deleteSoundFileUnSend(recordingFile);
            tTimer.setText("0\"");
            tCancel.setText("录音取消");
        }
        return base64Record;
    }

    /**
     * 开始录音
     *
     * @Param recoder 系统录音机
     * @Param AudioHandle 录音倒计时处理
     * @Param timerRunnable 录音倒计时Runnable
     **/
    public long startRecording(MediaRecorder recoder, Handler AudioHandle,Runnable timerRunnable) {
        long startTime = 0;
        // startTime is taken only after start() succeeds. If start() throws, 0 is returned and the
        // timer is never posted. The first tick comes one second after start.
        try {
            recoder.start();
            startTime = System.currentTimeMillis();
            AudioHandle.postDelayed(timerRunnable, 1000);
        }catch (Exception e){
            e.printStackTrace();
        }
        return startTime;
    }

    /**
     * 删除录音文件
     *
     * @Param path
     **/
    public void deleteRecordFile(String path) {
        FileUtils.deleteSoundFileUnSend(path);
    }
}
