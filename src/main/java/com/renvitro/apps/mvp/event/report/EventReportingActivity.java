/*
 * Runs the screen for filing an event report: a photo, a text or held-down voice description, and
 * a located address, all sent through the presenter. The photo path arrives as the "filePath"
 * extra and can be replaced from the camera screen; the address comes from a one-shot AMap fix or
 * from the map screen. Submitting uploads the image tagged "1"; showFile stores its id, then
 * either submits at once or first uploads the voice file tagged "2". The touch handler, the
 * per-second postTask timer and releaseRecorder share audioPath, recordInvalid, recordDone and
 * audioReady, where an empty audioPath means no voice is attached. Permission results arrive
 * through the AndPermission-annotated methods, keyed by the request codes below.
 */
package com.renvitro.apps.mvp.event.report;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.renvitro.apps.mvp.event.list.EventStateListActivity;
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
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

public class EventReportingActivity extends BaseActivity implements View.OnTouchListener, AMapLocationListener, ReportView {

    private static final int AUDIO_PERMISSION_REQUEST = 101;
    private static final int PLAY_PERMISSION_REQUEST = 102;
    private static final int LOCATION_PERMISSION_REQUEST = 103;
    @BindView(R.id.report_tb_top)
    MyToolBarView reportTbTop;
    @BindView(R.id.ed_report_detail)
    EditText edReportDetail;
    @BindView(R.id.tv_remaining_num)
    TextView tvNum;
    @BindView(R.id.img_event_voice)
    ImageView imgEventVoice;
    @BindView(R.id.chat_record)
    TextView tvYuyinDetail;
    @BindView(R.id.chat_tv_sound_length)
    TextView tvTime;
    @BindView(R.id.tv_event_delete)
    TextView tvEventDelete;
    @BindView(R.id.ll_say_voide)
    LinearLayout llSayVoide;
    @BindView(R.id.imageView2)
    ImageView imageView2;
    @BindView(R.id.chat_tv_sound_notice)
    TextView mTvNotice;
    @BindView(R.id.tv_location_detail)
    TextView tvLocationDetail;
    @BindView(R.id.ll_loaction_map)
    RelativeLayout ll_loaction_map;
    @BindView(R.id.btn_remake_photo_too)
    Button btnRemakePhotoToo;
    @BindView(R.id.img_photo)
    ImageView imgPhoto;
    @BindView(R.id.rl_all_upload)
    RelativeLayout rlAllUpload;
    @BindView(R.id.view_show_all)
    ShowVoiceView viewShowAll;
    /**
     * Activity result codes. onActivityResult only accepts a result whose request code and result
     * code both equal one of these values.
     */
    private final int LOCATION_REQUEST_CODE = 0x1000;
    private final int PHOTO_REQUEST_CODE = 0x1001;
    /**
     * Set from the starting intent, then replaced by a camera result. submitEvent refuses to
     * upload while it is empty.
     */
    private String imagePath;
    /**
     * Y position at ACTION_DOWN. Each ACTION_MOVE compares against it to decide whether the finger
     * has swiped far enough to cancel the take.
     */
    private float touchStartY;
    /**
     * Stored as "latitude,longitude" text. It is cleared when a location fix fails, and
     * submitEvent blocks while it is empty.
     */
    private String latLng;
    /**
     * Set true when postTask reaches 30 seconds and ends the take itself. ACTION_UP then only
     * refreshes the labels instead of finishing the recording again.
     */
    private boolean recordDone;
    private ReportPresenterImpl reportHelper;
    private String soundDirectory;//语音文件夹
    /**
     * An empty string means no voice is attached. submitEvent and showFile both test for this to
     * decide whether a voice upload is needed.
     */
    private String audioPath = "";
    private MediaPlayUtil audioPlayer;
    private MediaRecorder recorder;
    /**
     * Set by a cancelling swipe, a stop failure or a touch cancel. It is passed to finishRecording
     * on ACTION_UP.
     */
    private boolean recordInvalid = false;
    private int recordSeconds = 0;
    /**
     * The value returned by startRecording, handed back to getRecordSeconds to read how long the
     * current take has run.
     */
    private long recordHandle;
    public AMapLocationClientOption locationOption = null;
    private AMapLocationClient locationClient = null;
    private ShowNetDialog netDialog;
    /**
     * Runs the presenter's pendingTask once a second while recording. releaseRecorder,
     * ACTION_CANCEL and onDestroy remove it.
     */
    Handler handler = new Handler();


    @Override
    public void showLoading() {

    }

    @Override
    public void showPermissionDenied(int requestCode) {
        // The location code gives the location label. Every other code, including the playback
        // one, gives the recording label.
        DialogPermissionsUtil.showPermissionsDialog(this, requestCode == LOCATION_PERMISSION_REQUEST ? "定位" : "录音");
    }

    @Override
    public void hideLoading() {
        // Opens the screen built by getAppDetailSettingIntent, so the user can change the app's
        // settings there.
        startActivity(getAppDetailSettingIntent(mContext));
    }

    @Override
    public void onError(int errorCode, String msg) {
        // A null or empty message shows no toast.
        if (TextUtils.isEmpty(msg)) return;
        TispToastFactory.getToast(mContext, "" + msg).show();
    }

    @Override
    public void onSucceed(Object obj) {
    }

    @Override
    public void onFinished() {

    }

    /**
     * Cleared by postTask when the file is still empty after the first second. ACTION_UP then
     * shows the re-record labels instead of finishing the take.
     */
    private boolean audioReady = true;

    /**
     * A recordSeconds value below 1 counts as too short: the file is deleted, the take is marked
     * invalid and the labels are reset. Any longer take is shown as recorded. Both paths end by
     * releasing the recorder.
     */
    public void onRecordFinished() {

        if (recordSeconds < 1) {
            recordSeconds = 0;
            FileUtils.deleteSoundFileUnSend(audioPath);
            recordInvalid = true;
            TispToastFactory.getToast(this, "录音时间太短，长按开始录音").show();
            imgEventVoice.setBackgroundResource(R.drawable.event_voide_no);
            tvTime.setText("暂无录音");
        } else {
            imgEventVoice.setBackgroundResource(R.drawable.event_voide);
            mTvNotice.setText("录音成功");
            tvTime.setText("点击播放");
            Log.i("record_test", "录音成功");
        }
        releaseRecorder();
    }

    /**
     * If the presenter's stop call throws, the take is treated as lost. The file is deleted and
     * audioPath is cleared, so a later submit carries no voice.
     */
    private void releaseRecorder() {
        tvYuyinDetail.clearAnimation();
        try {
            reportHelper.stopRecorder(recorder);
        } catch (Exception e) {
            Log.i("recoder", "stop() failed");
            recordInvalid = true;
            tvYuyinDetail.setVisibility(View.VISIBLE);
            tvTime.setText("暂无语音");
            TispToastFactory.getToast(this, "录音发生错误,请重新录音").show();
            imgEventVoice.setBackgroundResource(R.drawable.event_voide_no);
            recordSeconds = 0;
            FileUtils.deleteSoundFileUnSend(audioPath);
            audioPath = "";
            tvTime.setText("暂无录音");
        }
        // Removes any queued timer run, so postTask stops rescheduling itself once the recorder is
        // released.
        handler.removeCallbacks(reportHelper.pendingTask);
        if (null != recorder) {
            recorder = null;
            System.gc();
        }
    }

    /**
     * 录音计时回调，每秒检查一次录音时长，满30秒自动结束
     */
    @Override
    public void postTask(Runnable runnable) {
        try {
            // Elapsed seconds are read from the presenter using the handle saved at ACTION_DOWN.
            int seconds = reportHelper.getRecordSeconds(recordHandle);
            // The file size is checked only at the first second. A zero-byte file then is treated
            // as missing record permission.
            if (seconds == 1) {
                File file = new File(audioPath);
                FileInputStream in = new FileInputStream(file);
                int available;
                try {
                    available = in.available();
                } finally {
                    in.close();
                }
                audioReady = true;
                // For example, 0 bytes at second 1 clears audioReady, deletes the file, releases
                // the recorder and shows the permission dialog. The method returns without
                // reposting, so the timer ends.
                if (available < 1) {
                    //录音文件为空，多为没有录音权限
                    audioReady = false;
                    tvYuyinDetail.clearAnimation();
                    recordSeconds = 0;
                    FileUtils.deleteSoundFileUnSend(audioPath);
                    audioPath = "";
                    releaseRecorder();
                    reportHelper.showRecordPermissionDialog(this, this);
                    return;
                }
            }
            tvTime.setText("点击播放");
            // At 30 seconds or more the take ends here and recordDone tells ACTION_UP to skip
            // finishing. Below that, the same runnable is reposted 1000 ms later.
            if (seconds >= 30) {
                recordDone = true;
                recordSeconds = seconds;
                onRecordFinished();
            } else {
                handler.postDelayed(runnable, 1000L);
                recordDone = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void showMessage(String info, String tag) {
        // Shows the fixed upload-failure toast.
        TispToastFactory.getToast(this, "事件上传失败 请重试!").show();
    }

    @Override
    public void showBean(BaseBean bean) {
        // One dialog instance is reused. Its listener is set again on every success.
        if (netDialog == null) {
            netDialog = new ShowNetDialog(this);
        }
        netDialog.setListener(new ShowNetDialog.NetListener() {
            @Override
            public void yes() {
                // Confirming opens the event state list and closes this report screen.
                reportHelper.goToNextPage(EventStateListActivity.class);
                finish();
            }

            @Override
            public void no() {

            }
        });
        netDialog.show();
        netDialog.setContent("事件上报成功,感谢您对示范区网格工作的关注和支持");
        // The back key is blocked and the "no" button is hidden, so confirming is the only way to
        // leave the dialog.
        netDialog.setOnKeyListener(keyListener);
        netDialog.setNoVisibility(View.GONE);
    }

    /**
     * Consumes only the first back press (repeat count 0) so the dialog stays open. Other keys and
     * repeated back events return false and are passed on.
     */
    DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            //如果返回值为true，则停止事件传递，不会调用该Activity的onKeyDown
            if (keyCode == KeyEvent.KEYCODE_BACK //只屏蔽返回键
                    && event.getRepeatCount() == 0) {
                return true;
            }
            return false;
        }
    };

    @Override
    public void showFile(FileBean bean, String file_id) {
        // file_id is the tag given to uploadFile: "1" for the image, "2" for the voice file. For a
        // text-only report, the "1" callback finds audioPath empty and submits with audioFileId
        // still "".
        if (file_id.equals("1")) {
            imageFileId = bean.getDetail().getFile_id();
            if (TextUtils.isEmpty(audioPath)) {
                if (checkNetworkState()) {
                    reportHelper.submitReport(Constants.getALL_NAME(), latLng, tvLocationDetail.getText().toString().trim(), imageFileId, audioFileId, edReportDetail.getText().toString().trim(), null, null);
                } else {
                    TispToastFactory.getToast(this, "请链接网络").show();
                }
            } else {
                // When a voice file exists, submission waits for the "2" callback, so the report
                // is sent only after both ids are known.
                reportHelper.uploadFile(Constants.getALL_NAME(), "2", audioPath);
            }
        } else if (file_id.equals("2")) {
            audioFileId = bean.getDetail().getFile_id();
            if (checkNetworkState()) {
                reportHelper.submitReport(Constants.getALL_NAME(), latLng, tvLocationDetail.getText().toString().trim(), imageFileId, audioFileId, edReportDetail.getText().toString().trim(), null, null);
            } else {
                TispToastFactory.getToast(this, "请链接网络").show();
            }
        }

    }

    /**
     * File ids filled in by showFile. They start empty, and an empty audio id is what is sent when
     * no voice is attached.
     */
    String imageFileId = "";
    String audioFileId = "";

    @Override
    public void showAddress(String address, LatLng latLng) {
        tvLocationDetail.setText(address);
        // For example, latitude 30.5 and longitude 114.3 give "30.5,114.3", the same format the
        // map screen returns.
        this.latLng = latLng.latitude + "," + latLng.longitude;
    }

    @Override
    public void showReport(String state, String id, String info) {
        // Any report failure shows the same upload-failure toast.
        TispToastFactory.getToast(this, "事件上传失败 请重试!").show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick method. The view fields are null until this
        // runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void setLayoutView() {
        // ADJUST_PAN pans the window rather than resizing it when the keyboard opens over the
        // description field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_event_report_new);
        Constants.setWindowStatusBarColor(this, R.color.other_background);
        audioPlayer = MediaPlayUtil.getInstance(this);
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        // The presenter is created before any other line here uses reportHelper.
        this.reportHelper = new ReportPresenterImpl(this, this);
        // The result lands in getAudioYes or getAudioNo, which set audioPermissionGranted for the
        // touch handler.
        reportHelper.requestPermission(AUDIO_PERMISSION_REQUEST, new String[]{"android.permission.RECORD_AUDIO"});
        locationClient = new AMapLocationClient(this);
        locationOption = new AMapLocationClientOption();
        locationClient.setLocationListener(this);
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // The 2000 ms interval matters little, because onLocationChanged stops the client after
        // its first non-null result.
        locationOption.setInterval(2000);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }


    @Override
    protected void setListener() {
        super.setListener();

        // May be null when the extra is missing. The photo click and submitEvent both check for
        // that.
        imagePath = getIntent().getStringExtra("filePath");
        Glide.with(mContext).load(imagePath).crossFade().placeholder(R.drawable.default_image_two).into(imgPhoto);
        imgPhoto.setFocusable(true);
        imgPhoto.setFocusableInTouchMode(true);
        // Directory prefix used to build a new .wav file name for each take.
        soundDirectory = FileUtils.initSoundData("Sounds/");
        tvYuyinDetail.setOnTouchListener(this);
        // The same view is also listed in @OnClick. A tap goes to onClick, while a press-and-hold
        // on the record label goes to onTouch.
        llSayVoide.setOnClickListener(this);
        reportTbTop.setBackgroundColor(Color.parseColor("#FFFFFF"));
        reportTbTop.setBackBackground(R.drawable.arrow_back_hover);
        reportTbTop.setTitleColor(Color.parseColor("#2D3A79"));
        reportTbTop.setTitle(getResources().getText(R.string.event_report));
        reportTbTop.setListener(new MyToolBarView.ToolBarListener() {
            @Override
            public void onBackListener(View backBtn) {
                // Interrupts a pending address lookup before closing the screen.
                stopLocationThread();
                finish();
            }

            @Override
            public void onSetListener(View setBtn) {

            }
        });
    }

    /**
     * locationThread stays null until a location fix succeeds.
     */
    private void stopLocationThread() {
        if (locationThread != null) {
            // The lookup thread is interrupted; the calling thread does not wait for it to end.
            locationThread.interrupt();
        }
    }

    @Override
    protected void processLogic() {
        edReportDetail.setFilters(new InputFilter[]{new MyInputFilter(mContext)});
        // The counter starts at "300" before any typing. MyTextWatcher then updates it using
        // Constants.MAX_MESSAGE.
        tvNum.setText("300");
        edReportDetail.addTextChangedListener(new MyTextWatcher(tvNum, edReportDetail, Constants.MAX_MESSAGE));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The map screen returns the address text as "Location" and the coordinate string as
        // "latLng".
        if (requestCode == LOCATION_REQUEST_CODE && resultCode == LOCATION_REQUEST_CODE) {
            if (data != null && data.getExtras() != null) {
                String location = data.getStringExtra("Location");
                latLng = data.getStringExtra("latLng");
                tvLocationDetail.setText(location);
            }
        } else if (requestCode == PHOTO_REQUEST_CODE && resultCode == PHOTO_REQUEST_CODE) {
            if (data != null && data.getExtras() != null) {
                imagePath = data.getStringExtra("filePath");
                Glide.with(mContext).load(imagePath).crossFade().placeholder(R.drawable.default_image_two).into(imgPhoto);
            }
        } else {
            reportHelper.requestPermission(AUDIO_PERMISSION_REQUEST, new String[]{"android.permission.RECORD_AUDIO"});
        }
    }

    @Override
    @OnClick({R.id.btn_remake_photo_too, R.id.ll_loaction_map, R.id.ll_say_voide, R.id.tv_event_delete, R.id.rl_all_upload, R.id.img_photo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_photo:  //预览图片
                // A missing photo path opens no preview.
                if (imagePath == null) {
                    return;
                }
                List<String> photos = new ArrayList<>();
                photos.add(imagePath);
                reportHelper.showPhotoPreview(photos, 0);
                break;
            case R.id.btn_remake_photo_too: //重新拍照
                // Playback is stopped before leaving for the camera, so it does not continue
                // behind that screen.
                if (audioPlayer.isPlaying()) {
                    audioPlayer.stop();
                }
                reportHelper.goToNextPageForResult(EventCameraPreviewNewActivity.class, PHOTO_REQUEST_CODE);
                break;
            case R.id.ll_loaction_map: //点击地址  给出定位权限
                // On grant, getLocationYes opens the map screen for a result.
                reportHelper.requestPermission(LOCATION_PERMISSION_REQUEST, new String[]{"android.permission.ACCESS_COARSE_LOCATION"});
                break;
            case R.id.rl_all_upload: //上传事件
                if (audioPlayer.isPlaying()) {
                    audioPlayer.stop();
                }
                submitEvent();
                break;
            case R.id.ll_say_voide: //播放录音  给出录音权限

                // Playback itself happens in getAudio1Yes once the permission is confirmed.
                reportHelper.requestPermission(PLAY_PERMISSION_REQUEST, new String[]{"android.permission.RECORD_AUDIO"});
                break;
            case R.id.tv_event_delete:  //删除录音
                if (audioPlayer.isPlaying()) {
                    audioPlayer.stop();
                }
                // Clearing audioPath after deletion makes submitEvent and showFile treat the
                // report as having no voice.
                FileUtils.deleteSoundFileUnSend(audioPath);
                imgEventVoice.setBackgroundResource(R.drawable.event_voide_no);
                tvTime.setText("暂无录音");
                audioPath = "";
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timer, releases any live recorder, stops playback and shuts down the
        // location client.
        handler.removeCallbacks(reportHelper.pendingTask);
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        if (audioPlayer.isPlaying()) {
            audioPlayer.stop();
        }
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Checks run in order: text or voice, then photo, then location, then network. For example,
     * blank text with an empty audioPath stops at the first toast and uploads nothing.
     */
    private void submitEvent() {
        if (edReportDetail.getText().toString().trim().length() == 0 && TextUtils.isEmpty(audioPath)) {
            TispToastFactory.getToast(this, "请输入文字或语音").show();
            return;
        }
        if (TextUtils.isEmpty(imagePath)) {
            TispToastFactory.getToast(this, "请上传事件的图片").show();
            return;
        }
        if (TextUtils.isEmpty(latLng) || tvLocationDetail.getText().toString().trim().length() == 0) {
            TispToastFactory.getToast(this, "请定位事件的位置").show();
            return;
        }
        if (checkNetworkState()) {
            if (!TextUtils.isEmpty(imagePath)) {
                // Uploading the image as "1" starts the chain that continues in showFile.
                reportHelper.uploadFile(Constants.getALL_NAME(), "1", imagePath);
            }
        } else {
            TispToastFactory.getToast(this, "请链接网络").show();
        }
    }

    /**
     * Set by the audio permission callbacks, which onResume re-requests. onTouch checks it first.
     */
    private boolean audioPermissionGranted = false;

    /**
     * Returns true for every event so the view keeps getting MOVE and UP after DOWN. Without the
     * permission, every event reopens the permission dialog.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (audioPermissionGranted) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchStartY = motionEvent.getY();
                    recordDone = false;
                    audioReady = true;
                    mTvNotice.setText("向上滑动取消发送");
                    imgEventVoice.setBackgroundResource(R.drawable.event_voide);
                    // Each take gets a new random .wav path, and the file is opened by
                    // prepareRecorder. Recording starts with pendingTask as the per-second
                    // callback.
                    audioPath = soundDirectory + RandomUtils.getRandomFileName() + ".wav";
                    recorder = reportHelper.prepareRecorder(recorder, audioPath);
                    viewShowAll.setVisibility(View.VISIBLE);
                    viewShowAll.setMessage("录音中...");
                    recordHandle = reportHelper.startRecording(recorder, handler, reportHelper.pendingTask);
                    break;
                case MotionEvent.ACTION_UP:
                    // A take the timer already ended at 30 seconds only refreshes its labels. A
                    // take whose file was empty at second 1 shows the re-record labels.
                    if (audioReady) {
                        if (!recordDone) {
                            // The elapsed seconds and the recordInvalid flag set by the last swipe
                            // are handed to the presenter's finishRecording.
                            recordSeconds = reportHelper.getRecordSeconds(recordHandle);
                            reportHelper.finishRecording(this, recordInvalid, audioPath, tvYuyinDetail, tvTime, mTvNotice);
                            // A cancelled or too short take has had its file deleted: no voice is kept.
                            if (recordInvalid) audioPath = "";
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
                case MotionEvent.ACTION_MOVE:
                    float moveY = motionEvent.getY();
                    // The presenter decides cancellation from the start and current Y positions.
                    // The recording overlay is hidden while the swipe counts as a cancel.
                    recordInvalid = reportHelper.isCancelMove(this, tvYuyinDetail, mTvNotice, touchStartY, moveY);
                    if (recordInvalid) {
                        viewShowAll.setVisibility(View.GONE);
                    } else {
                        viewShowAll.setVisibility(View.VISIBLE);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    Log.i("record_test", "权限影响录音录音");
                    // A system-cancelled gesture stops the timer and the recorder, deletes the
                    // file and clears audioPath.
                    handler.removeCallbacks(reportHelper.pendingTask);
                    reportHelper.stopRecording(recorder);
                    tvYuyinDetail.clearAnimation();
                    tvTime.setText("暂无语音");
                    mTvNotice.setText("重新录音");
                    viewShowAll.setVisibility(View.GONE);
                    imgEventVoice.setBackgroundResource(R.drawable.event_voide_no);
                    tvTime.setText("暂无录音");
                    recordInvalid = true;
                    FileUtils.deleteSoundFileUnSend(audioPath);
                    audioPath = "";
                    break;
                default:
                    break;
            }
        } else {
            DialogPermissionsUtil.showPermissionsDialog(this, "录音");
        }


        return true;
    }

    /**
     * The last thread returned by loadAddressAsync. The back button interrupts it.
     */
    private Thread locationThread;

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (null != aMapLocation) {
            // An error code of 0 starts a reverse lookup on the presenter's thread. The resolved
            // address then comes back through showAddress.
            if (aMapLocation.getErrorCode() == 0) {
                locationThread = reportHelper.loadAddressAsync(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
            } else {
                //定位失败:
                //errCode等于0代表定位成功，其他的为定位失败
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
                tvLocationDetail.setText("定位失败,请查看定位权限再重试!");
                // Clearing latLng makes submitEvent refuse to upload until a location is chosen.
                latLng = "";
            }
            // Stops after the first non-null callback, whether it succeeded or failed, so only one
            // fix is used.
            if (locationClient != null) {
                locationClient.stopLocation();
            }
        }
    }

    @PermissionYes(LOCATION_PERMISSION_REQUEST)
    private void getLocationYes(List<String> permissions) {
        // Playback is stopped before the map screen opens.
        if (audioPlayer.isPlaying()) {
            audioPlayer.stop();
        }
        reportHelper.goToNextPageForResult(LocationMapActivity.class, LOCATION_REQUEST_CODE);
    }

    @PermissionNo(LOCATION_PERMISSION_REQUEST)
    private void getLocationNo(List<String> permissions) {
        // The dialog is shown only when the permission was denied permanently.
        if (AndPermission.hasAlwaysDeniedPermission(this, permissions)) {
            showPermissionDenied(LOCATION_PERMISSION_REQUEST);
        }
    }

    @PermissionYes(AUDIO_PERMISSION_REQUEST)
    private void getAudioYes(List<String> permissions) {
        // Records the grant so onTouch starts recording instead of showing the permission dialog.
        audioPermissionGranted = true;
    }

    @PermissionNo(AUDIO_PERMISSION_REQUEST)
    private void getAudioNo(List<String> permissions) {
        audioPermissionGranted = false;
        // Recording is refused until a later grant, for example from the re-request in onResume.
        if (AndPermission.hasAlwaysDeniedPermission(this, permissions)) {
            showPermissionDenied(AUDIO_PERMISSION_REQUEST);
        }
    }

    @PermissionYes(PLAY_PERMISSION_REQUEST)
    private void getAudio1Yes(List<String> permissions) {
        // Acts only while the recording overlay is GONE, so a tap cannot start playback during a
        // take.
        if (viewShowAll == null || viewShowAll.getVisibility() != View.GONE) {
            return;
        }
        // A tap while playing stops playback. A tap with no file on disk does nothing. Any other
        // tap plays audioPath.
        if (audioPlayer.isPlaying()) {
            tvTime.setText("点击播放");
            audioPlayer.stop();
        } else if (audioPath == null || !new File(audioPath).exists()) {
            return;
        } else {
            try {
                audioPlayer.play(audioPath);
                audioPlayer.setPlayOnCompleteListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (null != mp) {
                            if (!mp.isPlaying()) {

                                tvTime.setText("点击播放");
                            }
                        }
                    }
                });
                audioPlayer.setPlayOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        if (null != mp) {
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
                reportHelper.showRecordPermissionDialog(this, this);
            }
        }
    }

    @PermissionNo(PLAY_PERMISSION_REQUEST)
    private void getAudio1No(List<String> permissions) {
        // Passes the audio code so that the dialog names recording.
        if (AndPermission.hasAlwaysDeniedPermission(this, permissions)) {
            showPermissionDenied(AUDIO_PERMISSION_REQUEST);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asking again on every resume updates audioPermissionGranted after the user returns from
        // the settings screen.
        reportHelper.requestPermission(AUDIO_PERMISSION_REQUEST, new String[]{"android.permission.RECORD_AUDIO"});
    }

}
