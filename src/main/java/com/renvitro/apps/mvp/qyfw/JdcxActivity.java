/*
 * Shows the handling progress of one enterprise request and collects a satisfaction rating for it.
 * A background thread fetches the request by the intent's "rowId" and posts the result to
 * resultHandler, which calls bindDetail on the main thread. bindDetail fills read-only fields, a
 * category spinner, a progress list, and a feedback and satisfaction area, choosing among them by
 * "status" and "isMost". The rating is sent by a second thread through saveMyd, and its result
 * comes back through the same handler. The screen also holds a press-and-hold voice recorder
 * (onTouch, postTask ticks on timerHandler, onRecordFinished and resetRecorder) that only works
 * once audioPermissionGranted is set by the permission callbacks, plus a one-shot AMap location
 * fix whose address arrives in showAddress.
 */
package com.renvitro.apps.mvp.qyfw;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.bumptech.glide.Glide;
import com.renvitro.apps.R;
import com.renvitro.apps.data.beans.BaseBean;
import com.renvitro.apps.data.beans.FileBean;
import com.renvitro.apps.dialog.ShowNetDialog;
import com.renvitro.apps.mvp.base.BaseActivity;
import com.renvitro.apps.mvp.base.Constants;
import com.renvitro.apps.mvp.event.camera.EventCameraPreviewNewActivity;
import com.renvitro.apps.mvp.event.location.LocationMapActivity;
import com.renvitro.apps.mvp.event.report.presenter.ReportPresenterImpl;
import com.renvitro.apps.mvp.event.report.view.ReportView;
import com.renvitro.apps.utils.DialogPermissionsUtil;
import com.renvitro.apps.utils.FileUtils;
import com.renvitro.apps.utils.MediaPlayUtil;
import com.renvitro.apps.utils.RandomUtils;
import com.renvitro.apps.utils.TispToastFactory;
import com.renvitro.apps.weight.MyInputFilter;
import com.renvitro.apps.weight.MyTextWatcher;
import com.renvitro.apps.weight.MyToolBarView;
import com.renvitro.apps.weight.ShowVoiceView;
import com.test.pkgd.app.AppManager;
import com.test.pkgd.app.bean.IResult;
import com.test.pkgd.app.widget.DialogUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JdcxActivity extends BaseActivity implements View.OnTouchListener, AMapLocationListener, ReportView {


    private static final int REQUEST_RECORD_AUDIO = 101;
    private static final int REQUEST_LOCATION_PERMISSION = 103;
    private static final int REQUEST_SAY_VOICE = 102;

    @BindView(R.id.tv_event_delete)
    TextView tvEventDelete;
    @BindView(R.id.tv_location_detail)
    TextView tvLocationDetail;
    @BindView(R.id.ll_loaction_map)
    RelativeLayout ll_loaction_map;


    @BindView(R.id.btn_remake_photo_too)
    Button btnRemakePhotoToo;
    /**
     * Each of these values serves as both the request code and the result code that
     * onActivityResult expects back from the picker page.
     */
    private final int REQUEST_LOCATION_PICK = 0x1000;
    private final int REQUEST_PHOTO_PICK = 0x1001;

    @BindView(R.id.img_photo)
    ImageView imgPhoto;
    /**
     * Starts as the intent's "filePath" extra and is replaced by the camera page's result; the
     * image click opens a preview only while it is non-null.
     */
    private String photoPath;    //图片路径
    @BindView(R.id.tv_remaining_num)
    TextView tvNum;


    @BindView(R.id.chat_record)
    TextView tvYuyinDetail;

    @BindView(R.id.img_event_voice)
    ImageView imgEventVoice;

    @BindView(R.id.chat_tv_sound_length)
    TextView tvTime;

    @BindView(R.id.chat_tv_sound_notice)
    TextView mTvNotice;

    @BindView(R.id.ed_report_detail)
    EditText edReportDetail;

    @BindView(R.id.view_show_all)
    ShowVoiceView viewShowAll;

    @BindView(R.id.ll_say_voide)
    LinearLayout llSayVoide;


    @BindView(R.id.report_tb_top)
    MyToolBarView reportTbTop;


    /**
     * Set true when postTask stops the recording at the 30-second cap, so ACTION_UP does not stop
     * it again; ACTION_DOWN clears it.
     */
    private boolean recordFinished;
    /**
     * An empty value means there is no recording: showFile and submitReport test it with
     * TextUtils.isEmpty, and the delete and failure paths reset it to "".
     */
    private String soundFilePath = "";
    /**
     * The finger's y position at ACTION_DOWN, which ACTION_MOVE compares with the current y
     * through isCancelMove.
     */
    private float touchStartY;


    /**
     * Recording length in whole seconds as measured from recordStartTime; onRecordFinished treats
     * anything below 1 as too short and discards it.
     */
    private int recordSeconds = 0;
    private MediaRecorder recorder;
    private String soundDir;
    private long recordStartTime;
    private MediaPlayUtil mediaPlayer;


    /**
     * Created on the first success and reused for later ones; the listener is set again on each
     * showBean call.
     */
    private ShowNetDialog resultDialog;


    public AMapLocationClientOption locationOption = null;
    private AMapLocationClient locationClient = null;

    /**
     * Position of the category spinner, as a string; it stays null until that spinner reports a
     * selection.
     */
    private String typeIndex;


    /**
     * bindDetail selects the entry whose index equals the parsed "qyType", so a qyType of "2"
     * selects "治安".
     */
    private String[] categories = { "户籍", "证照", "治安", "交通", "投诉", "走访"};
    /**
     * The order must match the setSelection indexes 0 to 2 in bindDetail; the selected text itself
     * is what saveMyd sends.
     */
    private String[] satisfactionLevels = {"满意","基本满意","不满意"};

    /**
     * Holds only the last thread returned by loadAddressAsync, so cancelAddressLookup can
     * interrupt it when the user leaves.
     */
    private Thread addressThread;
    private ReportPresenterImpl recorderHelper;


    @Override
    protected void setLayoutView() {
        // Pans the window instead of resizing it when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_qysbjd);

        Constants.setWindowStatusBarColor(this, R.color.other_background);

        mediaPlayer = MediaPlayUtil.getInstance(this);
        // While this screen is in front, the volume keys adjust STREAM_VOICE_CALL.
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);


        recorderHelper = new ReportPresenterImpl(this, this);
        // Asks for the microphone permission up front; getAudioYes and getAudioNo then set
        // audioPermissionGranted, which onTouch checks before recording.
        recorderHelper.requestPermission(REQUEST_RECORD_AUDIO, new String[]{Manifest.permission.RECORD_AUDIO});

        //初始化定位
        locationClient = new AMapLocationClient(this);
        //设置定位参数
        locationOption = new AMapLocationClientOption();
        // 设置定位监听
        locationClient.setLocationListener(this);
        // 设置定位模式为高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置定位间隔,单位毫秒
        locationOption.setInterval(2000);
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位，定位回调中调用stopLocation()停止定位
        locationClient.startLocation();

    }


    @Override
    protected void setListener() {
        super.setListener();
        // Shows the photo taken on the previous page; R.drawable.default_image_two is displayed
        // while Glide loads it.
        photoPath = getIntent().getStringExtra("filePath");
        Glide.with(mContext).load(photoPath).crossFade().placeholder(R.drawable.default_image_two).into(imgPhoto);

        imgPhoto.setFocusable(true);
        imgPhoto.setFocusableInTouchMode(true);


        // Directory prefix for recordings; each ACTION_DOWN appends a random name and ".wav".
        soundDir = FileUtils.initSoundData("Sounds/");


        // The whole hold-to-record flow runs through onTouch on this label.
        tvYuyinDetail.setOnTouchListener(this);
        llSayVoide.setOnClickListener(this);


        reportTbTop.setBackgroundColor(Color.parseColor("#FFFFFF"));
        reportTbTop.setBackBackground(R.drawable.arrow_back_hover);
        reportTbTop.setTitleColor(Color.parseColor("#2D3A79"));

        reportTbTop.setTitle("企业需求上传进度");

        reportTbTop.setListener(new MyToolBarView.ToolBarListener() {
            @Override
            public void onBackListener(View view) {
                // Interrupts any running address lookup before the page closes.
                cancelAddressLookup();
                finish();
            }

            @Override
            public void onSetListener(View view) {

            }
        });


    }


    /**
     * Does nothing when no location fix has started a lookup yet.
     */
    private void cancelAddressLookup() {
        //停止地址解析线程
        if (addressThread != null) {
            // The lookup thread is interrupted; the calling thread does not wait for it to end.
            addressThread.interrupt();
        }
    }


    @Override
    protected void processLogic() {
        // The counter starts at MAX_MESSAGE, and MyTextWatcher updates it as the detail text
        // changes under MyInputFilter.
        edReportDetail.setFilters(new InputFilter[]{new MyInputFilter(mContext)});
        tvNum.setText("" + Constants.MAX_MESSAGE);
        edReportDetail.addTextChangedListener(new MyTextWatcher(tvNum, edReportDetail, Constants.MAX_MESSAGE));
    }


    //回掉
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The location picker returns display text under "Location" and a coordinate string under
        // "latLng"; the second is kept for report submission.
        if (requestCode == REQUEST_LOCATION_PICK && resultCode == REQUEST_LOCATION_PICK) {
            if (data != null && data.getExtras() != null) {
                String location = data.getStringExtra("Location");
                locationLatLng = data.getStringExtra("latLng");
                tvLocationDetail.setText(location);

            }
        } else if (requestCode == REQUEST_PHOTO_PICK && resultCode == REQUEST_PHOTO_PICK) {
            if (data != null && data.getExtras() != null) {
                photoPath = data.getStringExtra("filePath");
                Glide.with(mContext).load(photoPath).crossFade().placeholder(R.drawable.default_image_two).into(imgPhoto);
            }
        } else {
            // Any other outcome, including a picker that returns without the expected result code,
            // re-requests the microphone permission so audioPermissionGranted is refreshed.
            recorderHelper.requestPermission(REQUEST_RECORD_AUDIO, new String[]{Manifest.permission.RECORD_AUDIO});
        }
    }


    @Override
    @OnClick({R.id.btn_remake_photo_too, R.id.img_photo, R.id.rl_all_upload, R.id.ll_loaction_map, R.id.ll_say_voide, R.id.tv_event_delete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_photo:
                // The preview gets a one-element list and starts at index 0.
                if (photoPath != null) {
                    List<String> urls = new ArrayList<>();
                    urls.add(photoPath);
                    recorderHelper.showPhotoPreview(urls,0);
                }
                break;

            case R.id.btn_remake_photo_too:
                // Playback is stopped before leaving for the camera page, which replies with
                // REQUEST_PHOTO_PICK.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                recorderHelper.goToNextPageForResult(EventCameraPreviewNewActivity.class, REQUEST_PHOTO_PICK);

                break;
            case R.id.ll_loaction_map:
                // Only asks for permission here; getLocationYes opens the map picker once it is
                // granted.
                recorderHelper.requestPermission(REQUEST_LOCATION_PERMISSION, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION});
                break;
            case R.id.ll_say_voide:
                // Playback also goes through a permission request; getAudio1Yes toggles play and
                // stop.
                recorderHelper.requestPermission(REQUEST_SAY_VOICE, new String[]{Manifest.permission.RECORD_AUDIO});
                break;
            case R.id.rl_all_upload:
                // saveMyd runs off the main thread; its result goes to resultHandler as what=2,
                // which shows a toast and finishes on success. satisfactionLevel is null if the
                // rating spinner never reported a selection.
                new Thread() {
                    @Override
                    public void run() {
                        IResult result = AppManager.getInstance().saveMyd(tableId,satisfactionLevel);
                        Message msg = new Message();
                        msg.what = 2;
                        msg.obj = result;
                        resultHandler.sendMessage(msg);
                    }
                }.start();
                break;
            case R.id.tv_event_delete:
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                // Stops playback, deletes the recorded file and resets the voice row to "no
                // recording".
                FileUtils.deleteSoundFileUnSend(soundFilePath);
                imgEventVoice.setBackgroundResource(R.drawable.event_voide_no);
                tvTime.setText("暂无录音");
                soundFilePath = "";
                break;
            default:
                break;
        }
    }


    /**
     * Checked first in resultHandler, so a detail or rating result that arrives after onDestroy is
     * ignored.
     */
    private boolean destroyed = false;

    /**
     * 页面销毁时停止播放声音
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // Drops queued results; a thread still running can post later, and the destroyed flag
        // catches that case.
        resultHandler.removeCallbacksAndMessages(null);
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        // Location updates are stopped before the client is destroyed.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
    }

    @Override
    public void onError(int code, String message) {
        // Errors without a message are dropped silently.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        TispToastFactory.getToast(mContext, "" + message).show();
    }


    /**
     * Below one second, for example recordSeconds 0, the file is deleted, the attempt is marked
     * cancelled and the voice row returns to "no recording". Otherwise it shows "recorded, tap to
     * play". resetRecorder runs in both cases.
     */
    public void onRecordFinished() {

        if (recordSeconds < 1) {
            recordSeconds = 0;
            FileUtils.deleteSoundFileUnSend(soundFilePath);
            recordCancelled = true;
            TispToastFactory.getToast(this, "录音时间太短，长按开始录音").show();
            imgEventVoice.setBackgroundResource(R.drawable.event_voide_no);
            tvTime.setText("暂无录音");
        } else {
            imgEventVoice.setBackgroundResource(R.drawable.event_voide);
            mTvNotice.setText("录音成功");
            tvTime.setText("点击播放");
            Log.i("record_test","录音成功");
        }

        resetRecorder();
    }


    /**
     * Stops the recorder through the presenter. If stopping throws, it deletes the file, clears
     * soundFilePath and marks the attempt cancelled. In every case it then removes the pending
     * tick, so postTask stops rescheduling itself, and drops the recorder reference.
     */
    private void resetRecorder() {
        tvYuyinDetail.clearAnimation();
        try {
            recorderHelper.stopRecording(recorder);
        } catch (Exception e) {
            Log.i("recoder", "stop() failed");
            recordCancelled = true;
            tvYuyinDetail.setVisibility(View.VISIBLE);
            tvTime.setText("暂无语音");
            TispToastFactory.getToast(this, "录音发生错误,请重新录音").show();
            imgEventVoice.setBackgroundResource(R.drawable.event_voide_no);
            recordSeconds = 0;
            FileUtils.deleteSoundFileUnSend(soundFilePath);
            soundFilePath = "";
            tvTime.setText("暂无录音");
        }
        timerHandler.removeCallbacks(recorderHelper.pendingTask);
        if (recorder != null) {
            recorder = null;
            System.gc();
        }
    }


    /**
     * Runs once per one-second tick. On the first tick (duration 1) it reads the file size: a
     * 0-byte file means nothing is being captured, so the recording is discarded, audioValid is
     * cleared and the permission dialog is shown. ACTION_UP then shows "暂无语音".
     */
    @Override
    public void postTask(final Runnable pendingTask) {
        try {
            int recordDuration = recorderHelper.getRecordSeconds(recordStartTime);

            if (recordDuration == 1) {
                File file = new File(soundFilePath);
                // For a file stream, available() reports the bytes left to read, which here is the
                // file's current length.
                FileInputStream fis = new FileInputStream(file);
                int available = fis.available();
                fis.close();
                audioValid = true;
                if (available < 1) {
                    audioValid = false;
                    tvYuyinDetail.clearAnimation();
                    recordSeconds = 0;
                    FileUtils.deleteSoundFileUnSend(soundFilePath);
                    soundFilePath = "";
                    resetRecorder();
                    recorderHelper.showRecordPermissionDialog(this, this);
                    return;
                }
            }

            tvTime.setText("点击播放");
            // postTask reschedules itself every 1000 ms until getRecordSeconds reaches 30, then
            // stops the recording itself. recordFinished is set first so the later ACTION_UP only
            // shows the success text instead of stopping a second time.
            if (recordDuration >= 30) {
                recordFinished = true;
                recordSeconds = recordDuration;
                onRecordFinished();
            } else {
                timerHandler.postDelayed(pendingTask, 1000);
                recordFinished = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the app's system settings page through getAppDetailSettingIntent whenever the
     * presenter calls hideLoading.
     */
    @Override
    public void hideLoading() {
        startActivity(getAppDetailSettingIntent(mContext));
    }







    /**
     * Server file ids filled in by showFile as uploads finish; they stay "" for anything not
     * uploaded.
     */
    String photoFileId = "";
    String voiceFileId = "";

    /**
     * Uploads are chained. A photo result ("1") starts the voice upload when a recording exists,
     * or otherwise submits directly. A voice result ("2") submits, so the report goes out only
     * after the last upload, with both ids filled in.
     */
    @Override
    public void showFile(FileBean fileBean, String type) {
        if (type.equals("1")) {
            photoFileId = fileBean.getDetail().getFile_id();
            if (!TextUtils.isEmpty(soundFilePath)) {
                recorderHelper.uploadFile(Constants.getALL_NAME(),"2", soundFilePath);
            } else {
                if (checkNetworkState()) {
                    recorderHelper.submitReport(Constants.getALL_NAME(), locationLatLng, tvLocationDetail.getText().toString().trim(), photoFileId, voiceFileId, edReportDetail.getText().toString().trim(), "", "");
                } else {
                    TispToastFactory.getToast(this, "请链接网络").show();
                }
            }
        } else if (type.equals("2")) {
            voiceFileId = fileBean.getDetail().getFile_id();
            if (checkNetworkState()) {
                recorderHelper.submitReport(Constants.getALL_NAME(), locationLatLng, tvLocationDetail.getText().toString().trim(), photoFileId, voiceFileId, edReportDetail.getText().toString().trim(), "", "");
            } else {
                TispToastFactory.getToast(this, "请链接网络").show();
            }
        }

    }

    @Override
    public void showReport(String title, String message, String status) {
        TispToastFactory.getToast(this, "事件上传失败 请重试!").show();
    }

    /**
     * Shows the success dialog: "yes" finishes the page, the "no" button is hidden and the back
     * key is blocked, so confirming is the only way out.
     */
    @Override
    public void showBean(BaseBean baseBean) {

        if (resultDialog == null) {
            resultDialog = new ShowNetDialog(this);

        }
        resultDialog.setListener(new ShowNetDialog.NetListener() {
            @Override
            public void yes() {
                finish();
            }

            @Override
            public void no() {

            }
        });
        resultDialog.show();

        // The content, key listener and button visibility are applied after show().
        resultDialog.setContent("事件上报成功,感谢您对示例城区综合治理工作的关注和支持");
        resultDialog.setOnKeyListener(blockBackKeyListener);
        resultDialog.setNoVisibility(View.GONE);
    }

    /**
     * Like showReport, it ignores its arguments and shows the same failure toast.
     */
    @Override
    public void showMessage(String title, String message) {
        TispToastFactory.getToast(this, "事件上传失败 请重试!").show();
    }

    /**
     * Consumes only the first back-key event (repeat count 0); repeated events from a held key
     * return false and are not consumed.
     */
    DialogInterface.OnKeyListener blockBackKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                return true;
            }
            return false;
        }
    };


    /**
     * Requires either typed text or a recording. It sends a fixed coordinate string, the shown
     * address, both file ids, the detail text, the enterprise name and typeIndex.
     */
    private void submitReport() {

        if (edReportDetail.getText().toString().trim().length() == 0 && TextUtils.isEmpty(soundFilePath)) {
            TispToastFactory.getToast(this, "请输入文字").show();
            return;
        }

        if (checkNetworkState()) {
            recorderHelper.submitReport(Constants.getALL_NAME(), "118.629967,32.068726", tvAdress.getText().toString().trim(), photoFileId, voiceFileId, edReportDetail.getText().toString().trim(), tvQyName.getText().toString().trim(), typeIndex.toString());
        } else {
            TispToastFactory.getToast(this, "请链接网络").show();
        }
    }


    /**
     * Cleared by postTask when the first tick finds an empty file; ACTION_DOWN sets it again.
     */
    private boolean audioValid = true;

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Without the microphone permission every touch only shows the permission dialog, and no
        // recording starts.
        if (!audioPermissionGranted) {
            DialogPermissionsUtil.showPermissionsDialog(JdcxActivity.this, "录音");
        } else {
            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:


                    touchStartY = event.getY();
                    recordFinished = false;
                    audioValid = true;
                    mTvNotice.setText("向上滑动取消发送");
                    imgEventVoice.setBackgroundResource(R.drawable.event_voide);
                    // Each press records into a new random file, so an earlier recording's path is
                    // replaced rather than overwritten.
                    soundFilePath = soundDir + RandomUtils.getRandomFileName() + ".wav";
                    recorder = recorderHelper.prepareRecorder(recorder, soundFilePath);
                    viewShowAll.setVisibility(View.VISIBLE);
                    viewShowAll.setMessage("录音中...");
                    // The returned start time is what getRecordSeconds measures against, both in
                    // postTask and on ACTION_UP.
                    recordStartTime = recorderHelper.startRecording(recorder, timerHandler, recorderHelper.pendingTask);
                    break;
                case MotionEvent.ACTION_UP:

                    // audioValid false means the first-tick check found an empty file.
                    // recordFinished true means the 30-tick cap already stopped the recording.
                    // Only the remaining case measures the length and lets finishRecording decide
                    // the outcome.
                    if (audioValid) {
                        if (!recordFinished) {
                            // The length is measured here, before finishRecording receives
                            // recordCancelled from the latest ACTION_MOVE.
                            recordSeconds = recorderHelper.getRecordSeconds(recordStartTime);
                            recorderHelper.finishRecording(this, recordCancelled, soundFilePath, tvYuyinDetail, tvTime,mTvNotice);
                        } else {
                            /// 录音已达到最长时长
                            mTvNotice.setText("录音成功");
                            tvTime.setText("点击播放");
                        }

                    } else {
                        // The first-tick check already discarded the file, so only the labels are
                        // reset here.
                        tvTime.setText("暂无语音");
                        mTvNotice.setText("重新录音");
                    }
                    // The recording overlay is hidden on release in all three cases.
                    viewShowAll.setVisibility(View.GONE);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float currentY = event.getY();
                    // isCancelMove decides from the start and current y whether the slide counts
                    // as cancelling; the overlay is hidden while it does.
                    recordCancelled = recorderHelper.isCancelMove(JdcxActivity.this, tvYuyinDetail, mTvNotice, touchStartY, currentY);
                    if (recordCancelled) {
                        viewShowAll.setVisibility(View.GONE);
                    } else {
                        viewShowAll.setVisibility(View.VISIBLE);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // Handles a gesture taken away by the system: the tick is removed first so
                    // postTask cannot fire on a cancelled recorder, then the recording is
                    // cancelled and the row ends showing "暂无录音".
                    Log.i("record_test", "权限影响录音录音");
                    //非正常原因停止录音 清除Timer
                    timerHandler.removeCallbacks(recorderHelper.pendingTask);
                    recorderHelper.cancelRecording(recorder);



                    tvYuyinDetail.clearAnimation();
                    tvTime.setText("暂无语音");
                    mTvNotice.setText("重新录音");
                    viewShowAll.setVisibility(View.GONE);
                    imgEventVoice.setBackgroundResource(R.drawable.event_voide_no);
                    tvTime.setText("暂无录音");
                    recordCancelled = true;
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * Overwritten on each ACTION_MOVE and set true by the too-short, stop-failure and
     * ACTION_CANCEL paths; ACTION_UP passes its current value to finishRecording.
     */
    private boolean recordCancelled = false;

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Location is stopped after the first callback whether it succeeded or not, so the 2000 ms
        // interval yields a single fix. A successful fix starts reverse geocoding, which reports
        // back through showAddress; a failure shows a hint and clears locationLatLng.
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                //解析定位结果，
                addressThread = recorderHelper.loadAddressAsync(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
            } else {
                //定位失败
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
                tvLocationDetail.setText("定位失败,请查看定位权限再重试!");
                locationLatLng = "";
            }
            if (null != locationClient) {
                locationClient.stopLocation();
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only delegates to the default key handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * rowId comes from the intent, tableId from the last signList entry, and satisfactionLevel
     * from the rating spinner; the last two feed saveMyd.
     */
    private String rowId;
    private String tableId;
    private String satisfactionLevel;


    @Override
    public void showAddress(String mLocationAddress, LatLng latLng) {
        tvLocationDetail.setText(mLocationAddress);
        // Stored as "latitude,longitude", for example 32.06 and 118.62 become "32.06,118.62".
        locationLatLng = latLng.latitude + "," + latLng.longitude;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before loadReportDetail starts the request whose result bindDetail
        // writes into them.
        ButterKnife.bind(this);

        loadReportDetail();
    }


    /**
     * Runs getQysbDetail on a new thread and hands the result to resultHandler as what=1.
     */
    private void loadReportDetail() {
        rowId = getIntent().getStringExtra("rowId");
        new Thread() {
            @Override
            public void run() {
                IResult result = AppManager.getInstance().getQysbDetail(rowId);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                resultHandler.sendMessage(msg);
            }
        }.start();
    }


    @BindView(R.id.ed_clfk)
    EditText edClfk;


    @BindView(R.id.img_event_pic)
    ImageView imgEventPic;
    @BindView(R.id.myd_Rel)
    RelativeLayout mydRel;

    @BindView(R.id.tv_myd_type)
    Spinner mydSpinner;

    @BindView(R.id.tv_qy_name)
    TextView tvQyName;

    @BindView(R.id.imageView2)
    ImageView imageView2;

    @BindView(R.id.li_jd)
    LinearLayout liJd;
    @BindView(R.id.jd_list)
    ListView jdList;

    @BindView(R.id.tv_apply_date)
    TextView tvApplyDate;

    @BindView(R.id.tv_adress)
    TextView tvAdress;
    private Spinner typeSpinner;

    @BindView(R.id.rl_all_upload)
    RelativeLayout rlAllUpload;
    @BindView(R.id.clfk_title)
    TextView clfkTitle;
    private String qyType;

    /**
     * Built without a Looper argument during field initialisation, so it runs on the main thread.
     * what=1 binds the detail and what=2 confirms the rating; failed results only dismiss the
     * progress dialog.
     */
    private Handler resultHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (destroyed) return;
            final IResult result = (IResult) msg.obj;
            DialogUtils.dismissProgressDialog();

            if (result.isSuccess()) {
                switch (msg.what) {
                    case 1:
                        bindDetail(result);
                        break;
                    case 2:
                        TispToastFactory.getToast(mContext, "满意度反馈成功").show();
                        finish();
                        break;
                }
            }
        }
    };


    /**
     * Reads data.entity for isMost, photosPath, signList and clfk, and data.entity.entity for the
     * request fields. A missing key, a wrong type or a non-numeric qyType throws into the catch at
     * the end, which leaves the views already filled and skips the rest.
     */
    private void bindDetail(IResult result) {
        try {
            JSONObject data = new JSONObject(result.getObj().toString());
            JSONObject entity = (JSONObject) data.get("entity");
            JSONObject sb_entity = (JSONObject) entity.get("entity");
            String adress = sb_entity.getString("posCn");
            String qyName = sb_entity.getString("applyQy");
            String applyDate = sb_entity.getString("reportdate");
            // A timestamp using a 'T' separator is displayed with a space instead.
            applyDate = applyDate.replace("T", " ");
            String report_dt = sb_entity.getString("description");

            String qyType = sb_entity.getString("qyType");
            String status = sb_entity.getString("status");

            String isMost = entity.getString("isMost");
            String photosPath = entity.getString("photosPath");

            Glide.with(mContext).load(photosPath).crossFade().placeholder(R.mipmap.pic_banner).into(imgEventPic);

            tvAdress.setText(adress);
            tvQyName.setText(qyName);


            SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            tvApplyDate.setText(applyDate);

            edReportDetail.setText(report_dt);

            // The submitted description is shown read-only.
            edReportDetail.setCursorVisible(false);
            edReportDetail.setFocusable(false);
            edReportDetail.setFocusableInTouchMode(false);

            this.qyType = qyType;


            // Looked up directly rather than bound, and set up only after the detail arrives.
            typeSpinner = (Spinner) this.findViewById(R.id.tv_qysb_type);

            ArrayAdapter adapter = new ArrayAdapter(this, R.layout.spinner_item, categories);
            adapter.setDropDownViewResource(R.layout.dropdown_stytle);// 定义下拉的样式
            typeSpinner.setAdapter(adapter);

            // The parsed value must be a valid index into categories, from 0 to 5.
            int qyTypeInt = Integer.parseInt(this.qyType);

            typeSpinner.setSelection(qyTypeInt);

            typeSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Stores the position as text, for example "3" for "交通".
                    typeIndex = position + "";
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });




            // The progress list appears unless the status is "1" or "4" or isMost is "1". Its
            // first row holds the column headers.
            if (!status.equals("1") && !status.equals("4") && !isMost.equals("1")) {
                liJd.setVisibility(View.VISIBLE);

                List<Map<String, String>> listData = new ArrayList<>();
                Map<String, String> map = new HashMap<>();
                map.put("cljd", "处理环节");
                map.put("cjr", "处理人");
                map.put("clsj", "处理时间");

                // The cast fails for a non-array value, which ends binding through the catch.
                JSONArray signList = (JSONArray) entity.get("signList");

                listData.add(map);

                for (int i = 0; i < signList.length(); i++) {


                    JSONObject JsonItem = signList.getJSONObject(i);
                    String tableId = JsonItem.getString("tableId");
                    // Every entry overwrites tableId, so it ends as the last entry's tableId. An
                    // empty signList leaves it unchanged. saveMyd sends this value.
                    this.tableId = tableId;
                    Map<String, String> mapData = new HashMap<>();
                    // Each signList entry becomes one row: step name, handler and time, with 'T'
                    // replaced as above.
                    mapData.put("cljd", signList.getJSONObject(i).getString("currentActname"));
                    mapData.put("cjr", signList.getJSONObject(i).getString("creatorUsername"));
                    mapData.put("clsj", signList.getJSONObject(i).getString("createTime").replace("T", " "));

                    listData.add(mapData);
                }

                // SimpleAdapter copies each map's "cljd", "cjr" and "clsj" into the matching view
                // ids of R.layout.sbjd_list.
                ListAdapter adapter2 = new SimpleAdapter(this, listData, R.layout.sbjd_list,
                        new String[]{"cljd", "cjr", "clsj"}, new int[]{R.id.cljd, R.id.cjr, R.id.clsj});
                jdList.setAdapter(adapter2);
            }

            // Status "4" shows the feedback text read-only.
            if (status.equals("4")) {
                String clfk = entity.getString("clfk");

                edClfk.setVisibility(View.VISIBLE);
                edClfk.setText(clfk);

                clfkTitle.setVisibility(View.VISIBLE);
                edClfk.setCursorVisible(false);
                edClfk.setFocusable(false);

                edClfk.setFocusableInTouchMode(false);
            }


            // isMost "1" shows the feedback without changing the field's focus settings.
            if (isMost != null && isMost.equals("1")) {
                String clfk = entity.getString("clfk");

                edClfk.setVisibility(View.VISIBLE);
                edClfk.setText(clfk);

                clfkTitle.setVisibility(View.VISIBLE);
            }



            // Status "7" shows the feedback and the rating row. With org.json, a JSON null read
            // through getString comes back as the text "null", which is why both "clfk" and
            // "isReport" are compared against it.
            if (status.equals("7")) {

                String clfk = entity.getString("clfk");
                edClfk.setVisibility(View.VISIBLE);
                if (clfk.equals("null")) {

                    edClfk.setText("暂无反馈");
                } else {
                    edClfk.setText(clfk);
                }
                clfkTitle.setVisibility(View.VISIBLE);
                edClfk.setCursorVisible(false);
                edClfk.setFocusable(false);
                edClfk.setFocusableInTouchMode(false);
                mydRel.setVisibility(View.VISIBLE);
                String isReport = entity.getString("isReport");
                // A non-null isReport means a rating already exists: the spinner shows the stored
                // "myd" and its listener records nothing.
                if (!isReport.equals("null")) {
                    ArrayAdapter adapter2 = new ArrayAdapter(this, R.layout.spinner_item, satisfactionLevels);
                    adapter2.setDropDownViewResource(R.layout.dropdown_stytle);// 定义下拉的样式
                    mydSpinner.setAdapter(adapter2);

                    String myd = entity.getString("myd");
                    // A "myd" text that matches none of the three keeps the spinner's default
                    // first item.
                    if (myd.equals("满意")) {
                        mydSpinner.setSelection(0);
                    } else if (myd.equals("基本满意")) {
                        mydSpinner.setSelection(1);
                    } else if (myd.equals("不满意")) {
                        mydSpinner.setSelection(2);
                    }

                    mydSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                         }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                } else {
                    // Not yet rated: the upload button appears and each selection is stored in
                    // satisfactionLevel for saveMyd.
                    rlAllUpload.setVisibility(View.VISIBLE);
                    ArrayAdapter adapter2 = new ArrayAdapter(this, R.layout.spinner_item, satisfactionLevels);
                    adapter2.setDropDownViewResource(R.layout.dropdown_stytle);// 定义下拉的样式
                    mydSpinner.setAdapter(adapter2);
                    mydSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // For example, position 1 stores "基本满意".
                            satisfactionLevel = satisfactionLevels[position];

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });


                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Carries the recording ticks; postTask re-posts the pending task, while resetRecorder and
     * ACTION_CANCEL remove it.
     */
    Handler timerHandler = new Handler();


    @Override
    public void showLoading() {

    }

    @Override
    public void onSucceed(Object o) {

    }

    @Override
    public void onFinished() {

    }

    /**
     * Holds "lat,lng" from showAddress, the map picker's "latLng" string, "" after a failed fix,
     * or null before any of these.
     */
    private String locationLatLng;





    /**
     * Set only by the REQUEST_RECORD_AUDIO callbacks; onTouch refuses to record while it is false.
     */
    private boolean audioPermissionGranted = false;

    /**
     * Acts only when the recording overlay is hidden, that is, when no recording is in progress.
     * It stops playback if playing; otherwise it plays the file at soundFilePath when that file
     * exists.
     */
    @PermissionYes(REQUEST_SAY_VOICE)
    private void getAudio1Yes(List<String> permissions) {

        if (viewShowAll != null) {
            if (viewShowAll.getVisibility() == View.GONE) {
                if (mediaPlayer.isPlaying()) {
                    tvTime.setText("点击播放");
                    mediaPlayer.stop();
                } else {
                    if (soundFilePath != null && new File(soundFilePath).exists()) {


                        try {
                            mediaPlayer.play(soundFilePath);
                            // On completion the label returns to "tap to play"; once prepared, it
                            // shows "tap to stop" while playing.
                            mediaPlayer.setPlayOnCompleteListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {


                                    if (mp != null && !mp.isPlaying()) {
                                        tvTime.setText("点击播放");
                                    }


                                }
                            });

                            mediaPlayer.setPlayOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    if (mp != null) {
                                        if (mp.isPlaying()) {
                                            tvTime.setText("点击停止");
                                        } else {
                                            tvTime.setText("点击播放");
                                        }

                                    } else {
                                        tvTime.setText("点击播放");
                                    }

                                }
                            });
                        } catch (Exception e) {

                            // Any failure starting playback resets the label and shows the
                            // recording permission dialog.
                            tvTime.setText("点击播放");
                            recorderHelper.showRecordPermissionDialog(JdcxActivity.this,JdcxActivity.this);
                        }


                    }
                }
            }
        }


    }


    @PermissionNo(REQUEST_SAY_VOICE)
    private void getAudio1No(List<String> permissions) {

        if (AndPermission.hasAlwaysDeniedPermission(this, permissions)) {
            // Passing REQUEST_RECORD_AUDIO makes the dialog name the microphone ("录音"); nothing is
            // shown unless the denial is permanent.
            showPermissionDenied(REQUEST_RECORD_AUDIO);
        }
    }


    @Override
    public void showPermissionDenied(int requestCode) {

        // REQUEST_LOCATION_PERMISSION maps to "定位"; every other code maps to "录音".
        String name = requestCode == REQUEST_LOCATION_PERMISSION ? "定位" : "录音";
        DialogPermissionsUtil.showPermissionsDialog(this, name);
    }

    @PermissionYes(REQUEST_LOCATION_PERMISSION)
    private void getLocationYes(List<String> permissions) {
        // Playback is stopped before the map picker opens; the picker replies with
        // REQUEST_LOCATION_PICK.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        recorderHelper.goToNextPageForResult(LocationMapActivity.class, REQUEST_LOCATION_PICK);
    }


    @PermissionNo(REQUEST_LOCATION_PERMISSION)
    private void getLocationNo(List<String> permissions) {
        // As with the microphone, the dialog appears only when the denial is permanent.
        if (AndPermission.hasAlwaysDeniedPermission(this, permissions)) {
            showPermissionDenied(REQUEST_LOCATION_PERMISSION);
        }
    }


    @PermissionYes(REQUEST_RECORD_AUDIO)
    private void getAudioYes(List<String> permissions) {
        audioPermissionGranted = true;
    }

    @PermissionNo(REQUEST_RECORD_AUDIO)
    private void getAudioNo(List<String> permissions) {
        // Clearing the flag blocks recording in onTouch until a later request succeeds.
        audioPermissionGranted = false;
        if (AndPermission.hasAlwaysDeniedPermission(this, permissions)) {
            showPermissionDenied(REQUEST_RECORD_AUDIO);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Asks again on each resume, so a permission granted in the settings page takes effect on
        // return.
        recorderHelper.requestPermission(REQUEST_RECORD_AUDIO, new String[]{Manifest.permission.RECORD_AUDIO});
    }
}
