/*
 * Collects and submits an enterprise request report: a photo whose path arrives in the launching
 * intent, a hold-to-record voice clip, free text, a type picked from a spinner, and the enterprise
 * name and address fetched on a background thread. Permission prompts, recording steps, uploads
 * and address lookups are handed to ReportPresenterImpl. Results come back through the ReportView
 * callbacks and through AndPermission-annotated handlers keyed by request code. On submit, the
 * photo and the recording are uploaded one after another, each upload's file id is kept in a
 * field, and the report goes out only when the last upload returns. Recording state is shared by
 * onTouch, postTask and stopRecording through fields such as voiceFilePath, recordFinished,
 * cancelSend and voiceValid.
 */
package com.renvitro.apps.mvp.qyfw;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.widget.RelativeLayout;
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
import com.test.pkgd.app.bean.IResult;
import com.test.pkgd.app.AppManager;
import com.test.pkgd.app.widget.DialogUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as its own touch listener for the record button, as the AMap location listener and as the
 * ReportView, so presenter results and recording ticks all arrive on this instance.
 */
public class QysbActivity extends BaseActivity implements View.OnTouchListener, AMapLocationListener, ReportView {

    @BindView(R.id.img_event_voice)
    ImageView imgEventVoice;
    @BindView(R.id.tv_event_delete)
    TextView tvEventDelete;
    @BindView(R.id.ll_say_voide)
    LinearLayout llSayVoide;
    /**
     * Looked up with findViewById in onCreate rather than bound; its selection index is kept in
     * selectedType.
     */
    private Spinner typeSpinner;
    @BindView(R.id.ed_report_detail)
    EditText edReportDetail;
    @BindView(R.id.imageView2)
    ImageView imageView2;
    @BindView(R.id.ll_loaction_map)
    RelativeLayout ll_loaction_map;
    @BindView(R.id.rl_all_upload)
    RelativeLayout rlAllUpload;
    @BindView(R.id.chat_record)
    TextView tvYuyinDetail;
    @BindView(R.id.btn_remake_photo_too)
    Button btnRemakePhotoToo;
    @BindView(R.id.tv_remaining_num)
    TextView tvNum;
    @BindView(R.id.tv_location_detail)
    TextView tvLocationDetail;
    @BindView(R.id.chat_tv_sound_notice)
    TextView mTvNotice;
    @BindView(R.id.img_photo)
    ImageView imgPhoto;
    @BindView(R.id.report_tb_top)
    MyToolBarView reportTbTop;
    @BindView(R.id.view_show_all)
    ShowVoiceView viewShowAll;
    @BindView(R.id.chat_tv_sound_length)
    TextView tvTime;
    @BindView(R.id.tv_qy_name)
    TextView tvQyName;
    @BindView(R.id.tv_apply_date)
    TextView tvApplyDate;
    @BindView(R.id.tv_adress)
    TextView tvAdress;
    /**
     * Created on the first successful submit and reused for any later one.
     */
    private ShowNetDialog resultDialog;
    /**
     * Equal to REQUEST_AUDIO, so the handlers annotated with REQUEST_AUDIO (getAudioYes,
     * getAudioNo) are keyed to this code as well.
     */
    private static final int AUDIO_PERMISSION_REQUEST = 101;
    /**
     * Equal to REQUEST_PLAY_AUDIO, which keys getAudio1Yes and getAudio1No.
     */
    private static final int PLAY_PERMISSION_REQUEST = 102;

    private MediaPlayUtil audioPlayer;

    /**
     * Used both as the request code and as the result code that onActivityResult requires from the
     * map picker; photoRequest works the same way for the camera screen.
     */
    private final int locationRequest = 0x1000;
    private final int photoRequest = 0x1001;
    private static final int REQUEST_AUDIO = 101;
    private static final int REQUEST_PLAY_AUDIO = 102;
    private static final int REQUEST_LOCATION = 103;

    /**
     * Set by postTask when the 30-second limit finalizes the clip, so the following finger-up
     * skips finishRecording; cleared on each ACTION_DOWN.
     */
    private boolean recordFinished;
    /**
     * An empty value means no clip is held, and submitReport and showFile then skip the voice
     * upload.
     */
    private String voiceFilePath = "";
    /**
     * Set by a slide-up in ACTION_MOVE and by the discard paths; finishRecording receives it on
     * ACTION_UP to decide whether the clip is kept.
     */
    private boolean cancelSend = false;
    /**
     * Holds coordinates as "lat,lng" text from the map picker or showAddress, and is emptied when
     * a fix fails.
     */
    private String latLng;
    /**
     * Whole seconds of the last clip as computed by getRecordSeconds; onRecordFinished treats
     * anything below 1 as too short.
     */
    private int recordSeconds = 0;

    public AMapLocationClientOption locationOption = null;
    private AMapLocationClient locationClient = null;

    /**
     * Spinner labels; the selected position, not the label text, is what gets submitted.
     */
    private String[] typeNames = {"户籍", "证照", "治安", "交通", "投诉", "走访"};
    /**
     * Set in onItemSelected to the position as text, e.g. the third label gives "2"; it stays null
     * until a first selection.
     */
    private String selectedType;
    /**
     * Directory prefix from FileUtils.initSoundData, to which ACTION_DOWN appends a random name
     * and ".wav".
     */
    private String soundDir;
    private MediaRecorder recorder;
    /**
     * Start time returned by startRecording; getRecordSeconds measures elapsed whole seconds from
     * it.
     */
    private long recordStartTime;
    private ReportPresenterImpl recordHelper;

    /**
     * Created with the activity on the main thread, so the recording ticks it runs may update
     * views.
     */
    Handler handler = new Handler();

    /**
     * Finger Y at ACTION_DOWN, compared in ACTION_MOVE with the current Y to decide on cancelling.
     */
    private float touchStartY;
    /**
     * Cleared by postTask when the file is still empty after one second; ACTION_UP then shows the
     * retry labels instead of finishing the clip.
     */
    private boolean voiceValid = true;
    /**
     * Id returned by the photo upload ("1"), empty until showFile stores it; voiceFileId below
     * holds the id from the voice upload ("2").
     */
    String photoFileId = "";
    String voiceFileId = "";

    @Override
    protected void setLayoutView() {
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_qysb);
        Constants.setWindowStatusBarColor(this, R.color.other_background);
        audioPlayer = MediaPlayUtil.getInstance(this);
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);//设置Activity上的音量调节按键调节的是仅仅是通话音量
        // Must exist before onCreate, onResume and the click handlers use it, since each of them
        // calls into recordHelper.
        recordHelper = new ReportPresenterImpl(this, this);
        recordHelper.requestPermission(AUDIO_PERMISSION_REQUEST, new String[]{Manifest.permission.RECORD_AUDIO});

        // The listener and options are applied before startLocation, so the first fix reaches
        // onLocationChanged in high-accuracy mode; that callback stops the client after its first
        // result, so the 2000 ms interval matters only until then.
        locationClient = new AMapLocationClient(this);
        locationOption = new AMapLocationClientOption();
        locationClient.setLocationListener(this);//设置定位监听
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置高精度定位模式
        locationOption.setInterval(2000);//设置定位间隔,单位毫秒
        locationClient.setLocationOption(locationOption);//设置定位参数
        locationClient.startLocation();
    }

    @Override
    protected void setListener() {
        super.setListener();
        // May be null; onClick then skips the preview, and submitReport skips the photo upload
        // because TextUtils.isEmpty also treats null as empty.
        filePath = getIntent().getStringExtra("filePath");
        Glide.with(mContext).load(filePath).crossFade().placeholder(R.drawable.default_image_two).into(imgPhoto);
        //设置事件拍照的图片能够响应点击事件
        imgPhoto.setFocusable(true);
        imgPhoto.setFocusableInTouchMode(true);
        soundDir = FileUtils.initSoundData("Sounds/");//录音保存的路径
        // Recording is driven by raw touch events on this view through onTouch, not by clicks.
        tvYuyinDetail.setOnTouchListener(this);
        llSayVoide.setOnClickListener(this);

        reportTbTop.setBackgroundColor(Color.parseColor("#FFFFFF"));
        reportTbTop.setBackBackground(R.drawable.arrow_back_hover);
        reportTbTop.setTitleColor(Color.parseColor("#2D3A79"));
        reportTbTop.setTitle("企业需求上传");

        // Back interrupts any running address lookup before finishing; onSetListener does nothing.
        reportTbTop.setListener(new MyToolBarView.ToolBarListener() {
            @Override
            public void onSetListener(View v) {
            }

            @Override
            public void onBackListener(View v) {
                stopLocationThread();
                finish();
            }
        });
    }

    /**
     * Interrupts the address lookup before the activity finishes.
     */
    private void stopLocationThread() {
        // Only the thread from the latest successful fix is held, and it is null before any fix
        // arrives.
        if (locationThread != null) {
            locationThread.interrupt();
        }
    }

    @Override
    protected void processLogic() {
        // MyInputFilter screens typed input, and MyTextWatcher updates tvNum from the text length
        // against Constants.MAX_MESSAGE.
        edReportDetail.setFilters(new InputFilter[]{new MyInputFilter(mContext)});
        tvNum.setText("300");
        edReportDetail.addTextChangedListener(new MyTextWatcher(tvNum, edReportDetail, Constants.MAX_MESSAGE));
    }

    private Thread locationThread;
    private String filePath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A child screen must return the same code it was started with; any other result, such as
        // a cancelled camera or map screen, falls to the last branch and asks again for the
        // record-audio permission.
        if (requestCode == locationRequest && resultCode == locationRequest) {
            if (data != null && data.getExtras() != null) {
                String location = data.getStringExtra("Location");
                // The map picker returns both a display address and a "lat,lng" string.
                latLng = data.getStringExtra("latLng");
                tvLocationDetail.setText(location);
            }
        } else if (requestCode == photoRequest && resultCode == photoRequest) {
            if (data != null && data.getExtras() != null) {
                // The new path replaces filePath, so the next submit uploads this photo.
                filePath = data.getStringExtra("filePath");
                Glide.with(mContext).load(filePath).crossFade().placeholder(R.drawable.default_image_two).into(imgPhoto);
            }
        } else {
            recordHelper.requestPermission(AUDIO_PERMISSION_REQUEST, new String[]{Manifest.permission.RECORD_AUDIO});
        }
    }

    @Override
    @OnClick({R.id.rl_all_upload, R.id.img_photo, R.id.tv_event_delete, R.id.ll_loaction_map, R.id.btn_remake_photo_too, R.id.ll_say_voide})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_all_upload:
                if (audioPlayer.isPlaying()) {
                    audioPlayer.stop();
                }
                submitReport();
                break;
            case R.id.img_photo://查看照片
                // The preview gets a one-item list holding the current path and opens at index 0.
                if (filePath != null) {
                    List<String> list = new ArrayList<>();
                    list.add(filePath);
                    recordHelper.showPhotoPreview(list, 0);
                }
                break;
            case R.id.tv_event_delete:
                if (audioPlayer.isPlaying()) {
                    audioPlayer.stop();
                }
                // Deletes the clip and resets the voice row; clearing voiceFilePath makes
                // submitReport and showFile skip the voice upload.
                FileUtils.deleteSoundFileUnSend(voiceFilePath);
                imgEventVoice.setBackgroundResource(R.drawable.event_voide_no);
                tvTime.setText("暂无录音");
                voiceFilePath = "";
                break;
            // Opening the map picker is deferred to getLocationYes, which runs once the coarse
            // location permission is granted.
            case R.id.ll_loaction_map://跳转到地图选点界面
                //判断是否有定位权限
                recordHelper.requestPermission(REQUEST_LOCATION, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION});
                break;
            case R.id.btn_remake_photo_too://重新拍照
                if (audioPlayer.isPlaying()) {
                    audioPlayer.stop();
                }
                // The camera screen must answer with photoRequest as its result code for
                // onActivityResult to pick up the new path.
                recordHelper.goToNextPageForResult(EventCameraPreviewNewActivity.class, photoRequest);
                break;
            case R.id.ll_say_voide://录音，有判断权限的逻辑
                // A tap plays or stops the clip through getAudio1Yes after the permission check;
                // recording itself starts from touches on tvYuyinDetail.
                recordHelper.requestPermission(REQUEST_PLAY_AUDIO, new String[]{Manifest.permission.RECORD_AUDIO});
                break;
        }
    }

    @Override
    public void onError(int result, String msg) {
        // TextUtils.isEmpty covers both null and empty text, so neither produces a toast.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        TispToastFactory.getToast(mContext, "" + msg).show();
    }

    private boolean destroyed = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag makes resultHandler drop an enterprise-info result that arrives after this
        // point, and the queued messages are removed as well.
        destroyed = true;
        resultHandler.removeCallbacksAndMessages(null);
        // Stops the one-second recording tick so postTask does not run after the recorder is
        // released.
        handler.removeCallbacks(recordHelper.pendingTask);
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        if (audioPlayer.isPlaying()) {
            audioPlayer.stop();
        }
    }

    //录音完成
    public void onRecordFinished() {
        // postTask calls this at the 30-second limit. A clip under one second is discarded: the
        // file is deleted, cancelSend is set and the row shows no recording. Otherwise the row
        // switches to the playable state. Both branches end in stopRecording.
        if (recordSeconds < 1) {
            recordSeconds = 0;
            FileUtils.deleteSoundFileUnSend(voiceFilePath);
            cancelSend = true;
            TispToastFactory.getToast(this, "录音时间太短，长按开始录音").show();
            imgEventVoice.setBackgroundResource(R.drawable.event_voide_no);
            tvTime.setText("暂无录音");
        } else {
            imgEventVoice.setBackgroundResource(R.drawable.event_voide);
            mTvNotice.setText("录音成功");
            tvTime.setText("点击播放");
            Log.i("record_test", "录音成功");
        }
        stopRecording();
    }

    private void stopRecording() {
        tvYuyinDetail.clearAnimation();
        // stopRecorder may throw; the catch returns the row to the no-recording state, deletes the
        // file and clears voiceFilePath so the broken clip is not uploaded.
        try {
            recordHelper.stopRecorder(recorder);
        } catch (Exception e) {
            Log.i("recoder", "stop() failed");
            cancelSend = true;
            tvYuyinDetail.setVisibility(View.VISIBLE);
            tvTime.setText("暂无语音");
            TispToastFactory.getToast(this, "录音发生错误,请重新录音").show();
            imgEventVoice.setBackgroundResource(R.drawable.event_voide_no);
            recordSeconds = 0;
            FileUtils.deleteSoundFileUnSend(voiceFilePath);
            voiceFilePath = "";
            tvTime.setText("暂无录音");
        }
        // The pending tick is removed on both paths, so postTask stops rescheduling itself.
        handler.removeCallbacks(recordHelper.pendingTask);//清空录音队列
        // With the reference dropped, the next ACTION_DOWN passes null to prepareRecorder.
        if (recorder != null) {
            recorder = null;
            System.gc();
        }
    }

    //添加录音队列
    @Override
    public void postTask(Runnable t) {
        // Runs once per second while a clip records, with t as the task to repost. Elapsed whole
        // seconds pick the step: at 1 the file is checked for written bytes, below 30 the task is
        // reposted 1000 ms later, and at 30 or more the clip is finalized. A start at 0 s gives
        // ticks at 1, 2 and so on, with finalization on the thirtieth. An exception, such as a
        // missing file, is printed and the task is not reposted.
        try {
            int recordLevel = recordHelper.getRecordSeconds(recordStartTime);
            if (recordLevel == 1) {//当满足1s条件时验证有时音录制有效性
                // available() on a freshly opened file gives its size in bytes, so zero after one
                // second means nothing was written; the code then discards the clip and shows the
                // permission dialog.
                File file = new File(voiceFilePath);
                FileInputStream fileInputStream;
                fileInputStream = new FileInputStream(file);
                int available = fileInputStream.available();
                fileInputStream.close();
                voiceValid = true;
                if (available < 1) {
                    voiceValid = false;
                    tvYuyinDetail.clearAnimation();
                    recordSeconds = 0;
                    FileUtils.deleteSoundFileUnSend(voiceFilePath);
                    voiceFilePath = "";
                    stopRecording();
                    recordHelper.showRecordPermissionDialog(this,this);//重置
                    return;
                }
            }
            tvTime.setText("点击播放");
            // recordFinished is set before onRecordFinished so the later ACTION_UP only updates
            // labels and does not finalize the recording a second time.
            if (recordLevel >= 30) {//录音到30s时系统自动结束录音
                recordFinished = true;
                recordSeconds = recordLevel;
                onRecordFinished();
            } else {//系统循环检测，1s查询一次
                handler.postDelayed(t, 1000);
                recordFinished = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //去到设置页去修改权限
    @Override
    public void hideLoading() {
        // Despite the name, opens the app settings page built by getAppDetailSettingIntent so a
        // denied permission can be granted there.
        startActivity(getAppDetailSettingIntent(mContext));
    }

    @Override
    public void showFile(FileBean bean, String id) {
        // Uploads are chained: the photo goes up as "1", then the recording as "2" if one exists,
        // and the report is sent only after the last file id has been stored. Without a photo, the
        // voice upload is started from submitReport.
        if (id.equals("1")) {
            // Stores the photo id; a held clip is then uploaded as "2", otherwise the report goes
            // out now with voiceFileId still at its earlier value.
            photoFileId = bean.getDetail().getFile_id();
            if (!TextUtils.isEmpty(voiceFilePath)) {
                recordHelper.uploadFile(Constants.getALL_NAME(), "2", voiceFilePath);
            } else {
                if (checkNetworkState()) {
                    // The coordinate argument is a fixed literal, while address, enterprise name,
                    // text and type come from the form.
                    recordHelper.submitReport(Constants.getALL_NAME(), "32.068726,118.629967", tvAdress.getText().toString(), photoFileId, voiceFileId, edReportDetail.getText().toString().trim(), tvQyName.getText().toString(), selectedType.toString());
                } else {
                    TispToastFactory.getToast(this, "请链接网络").show();
                }
            }
        } else if (id.equals("2")) {
            // photoFileId is whatever the photo step stored, or empty when no photo was uploaded.
            voiceFileId = bean.getDetail().getFile_id();
            if (checkNetworkState()) {
                recordHelper.submitReport(Constants.getALL_NAME(), "32.068726,118.629967", tvAdress.getText().toString(), photoFileId, voiceFileId, edReportDetail.getText().toString().trim(), tvQyName.getText().toString(), selectedType.toString());
            } else {
                TispToastFactory.getToast(this, "请链接网络").show();
            }
        }
    }

    @Override
    public void showReport(String id, String url, String part) {
        // showReport and showMessage both answer with the same retry toast, whatever their
        // arguments.
        TispToastFactory.getToast(this, "事件上传失败 请重试!").show();
    }

    DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Consumes the first Back press so Back does not dismiss the success dialog; other
            // keys get default handling.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                return true;
            } else {
                return false;
            }
        }
    };

    @Override
    public void showBean(BaseBean baseBean) {
        if (resultDialog == null)
            resultDialog = new ShowNetDialog(this);
        // The listener is set on every call: confirming finishes the activity, and the no action
        // does nothing.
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
        resultDialog.setContent("事件上报成功,感谢您对示例服务中心工作的关注和支持");
        resultDialog.setOnKeyListener(keyListener);
        // Hiding the second button leaves confirm as the way out, in line with the Back block from
        // keyListener.
        resultDialog.setNoVisibility(View.GONE);
    }

    @Override
    public void showMessage(String msg1, String msg2) {
        TispToastFactory.getToast(this, "事件上传失败 请重试!").show();
    }

    @Override
    public void showAddress(String address, LatLng latLng) {
        tvLocationDetail.setText(address);
        // Joins latitude and longitude with a comma, e.g. 31.5 and 120.25 give "31.5,120.25".
        this.latLng = latLng.latitude + "," + latLng.longitude;
    }

    private void submitReport() {
        // Needs text or a clip: whitespace-only text with no recording stops here, while an empty
        // text box with a clip passes.
        if (edReportDetail.getText().toString().trim().length() == 0 && TextUtils.isEmpty(voiceFilePath)) {
            TispToastFactory.getToast(this, "请输入文字").show();
            return;
        }
        if (checkNetworkState()) {
            // With a photo, the report is sent from showFile once the upload returns. Without one,
            // a recording is uploaded first; otherwise it goes out directly with whatever file ids
            // are stored.
            if (!TextUtils.isEmpty(filePath))
                recordHelper.uploadFile(Constants.getALL_NAME(), "1", filePath);
            else if (!TextUtils.isEmpty(voiceFilePath))
                recordHelper.uploadFile(Constants.getALL_NAME(), "2", voiceFilePath);
            else
                recordHelper.submitReport(Constants.getALL_NAME(), "32.068726,118.629967", tvAdress.getText().toString(), photoFileId, voiceFileId, edReportDetail.getText().toString().trim(), tvQyName.getText().toString(), selectedType.toString());
        } else {
            TispToastFactory.getToast(this, "请链接网络").show();
        }
    }

    /**
     * Without the cached permission, each touch only shows the permission dialog. The method
     * always returns true, which claims the gesture so MOVE, UP and CANCEL keep reaching this
     * listener after DOWN.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (hasAudioPermission) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchStartY = event.getY();
                    recordFinished = false;
                    voiceValid = true;
                    mTvNotice.setText("向上滑动取消发送");
                    imgEventVoice.setBackgroundResource(R.drawable.event_voide);
                    // Each press records to a new random file under soundDir, so the path of any
                    // earlier clip is replaced.
                    voiceFilePath = soundDir + RandomUtils.getRandomFileName() + ".wav";//随机生成录音路径
                    //初始化recorder
                    recorder = recordHelper.prepareRecorder(recorder, voiceFilePath);
                    // The overlay stays visible while recording; getAudio1Yes refuses playback
                    // unless it is GONE.
                    viewShowAll.setVisibility(View.VISIBLE);//显示弹窗
                    viewShowAll.setMessage("录音中...");
                    //开始录音和计时
                    recordStartTime = recordHelper.startRecording(recorder, handler, recordHelper.pendingTask);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float currentY = event.getY();
                    // isCancelMove gets the start and current Y together with the views; the
                    // overlay is hidden while the gesture is in the cancel position.
                    cancelSend = recordHelper.isCancelMove(this, tvYuyinDetail, mTvNotice, touchStartY, currentY);
                    if (cancelSend) {
                        viewShowAll.setVisibility(View.GONE);
                    } else {
                        viewShowAll.setVisibility(View.VISIBLE);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // A false voiceValid means postTask already discarded an empty file, so only
                    // the retry labels are shown.
                    if (voiceValid) {
                        if (!recordFinished) {
                            // A finger-up before the limit measures the seconds here, and
                            // finishRecording keeps or drops the clip according to cancelSend; a
                            // cancelled clip also clears voiceFilePath.
                            recordSeconds = recordHelper.getRecordSeconds(recordStartTime);
                            recordHelper.finishRecording(this, cancelSend, voiceFilePath, tvYuyinDetail, tvTime, mTvNotice);
                            if (cancelSend) voiceFilePath = "";
                        } else {
                            mTvNotice.setText("录音成功");
                            tvTime.setText("点击播放");
                        }
                    } else {
                        tvTime.setText("暂无语音");
                        mTvNotice.setText("重新录音");
                    }
                    viewShowAll.setVisibility(View.GONE);
                    break;
                case MotionEvent.ACTION_CANCEL://实测，当直接关闭权限时，会走这个方法
                    Log.i("record_test", "权限影响录音录音");
                    //清除postDelay队列并且清除录音缓存
                    handler.removeCallbacks(recordHelper.pendingTask);
                    recordHelper.stopRecording(recorder);
                    tvYuyinDetail.clearAnimation();//清除动画
                    tvTime.setText("暂无语音");
                    mTvNotice.setText("重新录音");
                    viewShowAll.setVisibility(View.GONE);
                    imgEventVoice.setBackgroundResource(R.drawable.event_voide_no);
                    tvTime.setText("暂无录音");
                    // A cancelled gesture always discards the clip and leaves voiceFilePath empty,
                    // so nothing is uploaded for it.
                    cancelSend = true;
                    FileUtils.deleteSoundFileUnSend(voiceFilePath);
                    voiceFilePath = "";
                    break;
            }
        } else {
            DialogPermissionsUtil.showPermissionsDialog(this, "录音");
        }
        return true;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // An error code of 0 is AMap's success value; any other code takes the failure branch.
            if (amapLocation.getErrorCode() == 0) {
                LatLng location = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                // Keeps only the most recent lookup thread, which stopLocationThread interrupts
                // on back.
                locationThread = recordHelper.loadAddressAsync(location);
            } else {
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
                tvLocationDetail.setText("定位失败,请查看定位权限再重试!");
                latLng = "";
            }
            // The client is stopped after the first non-null callback, success or not, so one fix
            // is taken per start.
            if (locationClient != null)
                locationClient.stopLocation();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Passes every key to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound only after super.onCreate has run; fields annotated with BindView stay
        // null until this line.
        ButterKnife.bind(this);

        // Made with AUDIO_PERMISSION_REQUEST, whose value equals REQUEST_AUDIO, so the handlers
        // keyed to this storage and camera request are getAudioYes and getAudioNo.
        recordHelper.requestPermission(AUDIO_PERMISSION_REQUEST, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA});

        typeSpinner = (Spinner) findViewById(R.id.tv_qysb_type);
        //设置下拉框样式
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, typeNames);
        adapter.setDropDownViewResource(R.layout.dropdown_stytle);
        typeSpinner.setAdapter(adapter);
        // Stores the position index; onNothingSelected leaves selectedType as it was.
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                selectedType = position + "";
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Called after binding, because the result fills tvAdress, tvQyName and tvApplyDate.
        loadEnterpriseInfo();
    }

    /**
     * Created on the main thread with the activity, so handleMessage may update views. It drops
     * messages once destroyed is set, closes the progress dialog, and fills the enterprise fields
     * only for a successful result with what 1; a failed result changes nothing else.
     */
    @SuppressLint("HandlerLeak")
    private Handler resultHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (destroyed) return;
            //dismiss ProgressDialog
            IResult result = (IResult) msg.obj;
            DialogUtils.dismissProgressDialog();

            // check result
            if (result.isSuccess()) {
                if (msg.what == 1) {//企业信息
                    fillEnterpriseInfo(result);
                }
            }
        }
    };

    /**
     * The lookup by Constants.getALL_NAME() blocks, so it runs on a new thread and hands its
     * result back to resultHandler.
     */
    private void loadEnterpriseInfo() {
        new Thread() {
            @Override
            public void run() {
                IResult result = AppManager.getInstance().getUserInEnt(Constants.getALL_NAME());
                //post result
                Message msg = new Message();
                // what 1 marks the enterprise-info result that resultHandler routes to
                // fillEnterpriseInfo.
                msg.what = 1;
                msg.obj = result;
                resultHandler.sendMessage(msg);
            }
        }.start();
    }

    private void fillEnterpriseInfo(IResult result) {
        try {
            // Expects result.getObj() to print as JSON with an "entity" object holding "adress"
            // and "entName"; a parse error or missing key is printed and leaves every field, the
            // date included, unchanged.
            JSONObject jobj1 = new JSONObject(result.getObj().toString());
            JSONObject jobj2 = (JSONObject) jobj1.get("entity");
            String adress = jobj2.getString("adress");
            String entName = jobj2.getString("entName");
            // When adress equals this literal, name and address stay untouched and only the date
            // is written.
            if (adress.equals("未获取到")) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                tvApplyDate.setText(sdf.format(new Date()));
            } else {
                tvAdress.setText(adress);
                tvQyName.setText(entName);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                tvApplyDate.setText(sdf.format(new Date()));
            }
            // Sets the date to the current time in yyyy-MM-dd HH:mm:ss after every successful
            // parse, whichever branch ran.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            tvApplyDate.setText(sdf.format(new Date()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Written by getAudioYes and getAudioNo on each result for REQUEST_AUDIO; onTouch reads it to
     * gate recording.
     */
    private boolean hasAudioPermission = false;//提前存储权限，防止调用时有延迟

    /**
     * Toggles playback of the current clip after the permission check and does nothing while the
     * recording overlay is visible. If playing, it stops and resets the label. Otherwise it plays
     * the clip if the file exists, and the prepared and completion listeners switch the label
     * between the stop and play prompts. A playback failure resets the label and shows the
     * permission dialog.
     */
    @PermissionYes(REQUEST_PLAY_AUDIO)
    private void getAudio1Yes(List<String> grantedPermissions) {
        if (viewShowAll != null && viewShowAll.getVisibility() == View.GONE) {
            if (audioPlayer.isPlaying()) {
                tvTime.setText("点击播放");
                audioPlayer.stop();
            } else {
                if (voiceFilePath == null || !new File(voiceFilePath).exists())
                    return;
                try {
                    audioPlayer.play(voiceFilePath);
                    audioPlayer.setPlayOnCompleteListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            if (mp != null && !mp.isPlaying()) {
                                tvTime.setText("点击播放");
                            }
                        }
                    });
                    audioPlayer.setPlayOnPreparedListener(new MediaPlayer.OnPreparedListener() {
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
                    tvTime.setText("点击播放");
                    recordHelper.showRecordPermissionDialog(this, this);//重置
                }
            }
        }
    }

    @PermissionNo(REQUEST_PLAY_AUDIO)
    private void getAudio1No(List<String> deniedPermissions) {
        // Only a permanent denial opens the settings dialog; a one-time denial does nothing.
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            showPermissionDenied(AUDIO_PERMISSION_REQUEST);
        }
    }

    @Override
    public void showPermissionDenied(int requestCode) {
        // Any code other than REQUEST_LOCATION is labelled as the recording permission.
        DialogPermissionsUtil.showPermissionsDialog(this, requestCode == REQUEST_LOCATION ? "定位" : "录音");
    }

    @Override
    public void showLoading() {

    }

    @PermissionYes(REQUEST_LOCATION)
    private void getLocationYes(List<String> list) {
        if (audioPlayer.isPlaying()) {
            audioPlayer.stop();
        }
        // The map picker must answer with locationRequest as its result code; the address and
        // coordinates are then read in onActivityResult.
        recordHelper.goToNextPageForResult(LocationMapActivity.class, locationRequest);
    }

    @PermissionNo(REQUEST_LOCATION)
    private void getLocationNo(List<String> list) {
        // As with recording, only a permanent denial leads to the settings dialog.
        if (AndPermission.hasAlwaysDeniedPermission(this, list)) {
            showPermissionDenied(REQUEST_LOCATION);
        }
    }

    @PermissionYes(REQUEST_AUDIO)
    private void getAudioYes(List<String> grantedPermissions) {
        hasAudioPermission = true;
    }

    @PermissionNo(REQUEST_AUDIO)
    private void getAudioNo(List<String> deniedPermissions) {
        // Cleared on every denial, so onTouch shows the dialog instead of recording until a later
        // grant.
        hasAudioPermission = false;
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            showPermissionDenied(AUDIO_PERMISSION_REQUEST);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Asked again on every resume, so hasAudioPermission reflects a change made on the
        // settings page while the activity was in the background.
        recordHelper.requestPermission(REQUEST_AUDIO, new String[]{Manifest.permission.RECORD_AUDIO});
    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onSucceed(Object object) {

    }
}
