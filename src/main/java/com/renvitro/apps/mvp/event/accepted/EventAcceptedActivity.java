/*
 * Screen for an accepted event report. The user holds a text view to record a voice note, slides
 * up to cancel it, and can play or delete it, pick a location on a map and type up to 50
 * characters of detail. On press, onTouch creates a new .wav path and starts the timer.
 * scheduleTimer reposts that timer every second, and onRecordFinished or stopRecording end the
 * take. The path, start time and the cancel, validity and timeout flags are fields shared by these
 * callbacks.
 */
package com.renvitro.apps.mvp.event.accepted;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvitro.apps.R;
import com.renvitro.apps.mvp.base.BaseActivity;
import com.renvitro.apps.mvp.event.accepted.presenter.AudioRecordPresenter;
import com.renvitro.apps.mvp.event.accepted.view.AudioRecordView;
import com.renvitro.apps.mvp.event.location.LocationMapActivity;
import com.renvitro.apps.utils.FileUtils;
import com.renvitro.apps.utils.MediaPlayUtil;
import com.renvitro.apps.utils.RandomUtils;
import com.renvitro.apps.utils.TispToastFactory;
import com.renvitro.apps.weight.MyTextWatcher;
import com.renvitro.apps.weight.MyToolBarView;
import com.renvitro.apps.weight.ShowVoiceView;

import java.io.File;
import java.io.FileInputStream;

/**
 * 事件已被受理
 */
public class EventAcceptedActivity extends BaseActivity implements View.OnTouchListener, AudioRecordView {
    @BindView(R.id.report_tb_top)
    MyToolBarView reportTbTop;
    @BindView(R.id.img_news_pic)
    ImageView imgNewsPic;
    @BindView(R.id.tv_news_content)
    TextView tvNewsContent;
    @BindView(R.id.tv_news_creat_times)
    TextView tvNewsCreatTimes;
    @BindView(R.id.img_photo)
    ImageView imgPhoto;
    @BindView(R.id.btn_remake_photo_too)
    Button btnRemakePhotoToo;
    @BindView(R.id.tv_location_detail)
    TextView tvLocationDetail;
    @BindView(R.id.tv_report_remain)
    TextView tvReportRemain;
    @BindView(R.id.ll_even_amend)
    LinearLayout llEvenAmend;
    @BindView(R.id.ed_report_detail)
    EditText edReportDetail;
    @BindView(R.id.chat_tv_sound_length)
    TextView tvTime;
    @BindView(R.id.img_event_voice)
    ImageView imgEventVoice;
    @BindView(R.id.ll_say_voide)
    LinearLayout llSayVoide;
    @BindView(R.id.chat_record)
    TextView tvYuyinDetail;
    @BindView(R.id.chat_tv_sound_notice)
    TextView mTvNotice;
    @BindView(R.id.view_show_all)
    ShowVoiceView viewShowAll;
    @BindView(R.id.rl_all_upload)
    RelativeLayout rlAllUpload;
    @BindView(R.id.tv_event_delete)
    TextView tvDelete;
    @BindView(R.id.tv_remaining_num)
    TextView tvNum;

    private AudioRecordPresenter presenter;
    private float downY;
    private MediaRecorder recorder;
    private String title;
    /**
     * Empty until the first press; playback, deletion and the one-second check all use whichever
     * file the latest press created.
     */
    private String recordPath = "";
    private String content;
    /**
     * Request code for the location picker; onActivityResult checks the literal 4096 for both the
     * request code and the result code.
     */
    private final int requestCode = 4096;
    // 录音时长
    private int recordSeconds;
    //是否取消发送
    private boolean isCancelled = false;
    // 是否录制成功
    private boolean isRecordValid = true;
    private MediaPlayUtil mediaPlayer;
    //放置录音数据文件夹
    private String soundDir;
    //录音开始时间
    private long startTime;
    //是否超过最大录音时长
    private boolean isTimeOut;
    //上传图片时间戳
    private long timestamp;

    Handler handler = new Handler();

    @Override
    protected void setLayoutView() {
        setContentView(R.layout.activity_even_report_state);
    }

    @Override
    protected void processLogic() {
        mediaPlayer = MediaPlayUtil.getInstance(EventAcceptedActivity.this);
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        presenter = new AudioRecordPresenter(this, this);
        imgNewsPic.setFocusable(true);
        imgNewsPic.setFocusableInTouchMode(true);
        tvNum.setText("0/50");
        // The counter starts at 0/50, and MyTextWatcher is handed the counter view, the detail
        // field and the same limit of 50.
        edReportDetail.addTextChangedListener(new MyTextWatcher(tvNum, edReportDetail,50));
    }

    @Override
    protected void setListener() {
        super.setListener();
        // The sound folder is resolved before the touch listener is attached, because ACTION_DOWN
        // builds each recording path from it.
        soundDir = FileUtils.initSoundData("Sounds/");
        tvYuyinDetail.setOnTouchListener(this);
        reportTbTop.setListener(new MyToolBarView.ToolBarListener() {
            @Override
            public void onBackListener(View view) {
                finish();
            }

            @Override
            public void onSetListener(View view) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Runs on each timer tick. It counts whole seconds since startTime, validates the file after
     * the first second and shows the count. It then either reposts the runnable one second later
     * or, at 30 seconds, finishes the take. Any exception, including a missing recording file, is
     * caught and only printed, and in that case no repost happens.
     */
    @Override
    public void scheduleTimer(Runnable timerRunnable) {
        try {
            int seconds = presenter.elapsedSeconds(startTime);
            if (seconds == 1) {
                // 录制1秒钟后检查是否有录制文件
                File data = new File(recordPath);
                FileInputStream fis = new FileInputStream(data);
                int amount = fis.available();
                fis.close();

                isRecordValid = true;
                // 录制文件为空，视为录音失败
                if (amount < 1) {
                    isRecordValid = false;
                    tvYuyinDetail.clearAnimation();
                    recordSeconds = 0;
                    FileUtils.deleteSoundFileUnSend(recordPath);
                    stopRecording();
                    // 权限请求
                    presenter.checkRecordPermission(this, this);
                    return;
                }

            }

            tvTime.setText(seconds + "\"");
            // For example, on the tick where seconds reaches 30, isTimeOut is set, recordSeconds
            // becomes 30 and onRecordFinished shows the length and stops the recorder; no further
            // tick is posted.
            if ((seconds >= 30)) {
                // 录音时间满30秒自动结束
                isTimeOut = true;
                recordSeconds = seconds;
                onRecordFinished();
                Toast.makeText(this, "时间过长", Toast.LENGTH_SHORT).show();
            } else {
                handler.postDelayed(timerRunnable, 1000);
                // Cleared on every tick below 30 seconds, so a release before the cap takes the
                // normal finish path.
                isTimeOut = false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the recorder through the presenter. If stopping throws, the take is marked cancelled
     * and the user is asked to record again. Either way the timer runnable is removed and the
     * recorder field is set to null.
     */
    private void stopRecording() {
        tvYuyinDetail.clearAnimation();
        try {
            presenter.stopRecorder(recorder);
        } catch (Exception e) {
            Log.i("recoder", "stop() failed");
            isCancelled = true;
            tvYuyinDetail.setVisibility(View.VISIBLE);
            tvTime.setText("");
            Toast.makeText(this, "录音发生错误,请重新录音", Toast.LENGTH_LONG).show();
        }
        handler.removeCallbacks(presenter.timerRunnable);
        if (recorder != null) {
            recorder = null;
            System.gc();
        }
    }

    @Override
    public void onError(int i, String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        TispToastFactory.getToast(mContext, "" + message).show();
    }

    @Override
    public void onSucceed(Object o) {

    }

    @Override
    public void onRecordStart() {

    }

    @Override
    public void onPermissionDismissed() {

    }

    @Override
    public void openAppSettings() {
        startActivity(getAppDetailSettingIntent(mContext));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a result whose result code is also 4096 has its Location extra shown in the
        // location field; any other result is ignored.
        if (requestCode == 4096 && resultCode == 4096) {
            String locationData = data.getStringExtra("Location");
            tvLocationDetail.setText(locationData);
        }

    }

    /**
     * A press starts a take, vertical moves toggle the cancel state, a release finishes or reports
     * the take, and a system cancel aborts it. Returning true for every action consumes the
     * gesture, so later MOVE and UP events keep arriving.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Log.i("TTT", "onTouch");
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 触摸按下时开始录制声音
                downY = event.getY();
                mTvNotice.setText("向上滑动取消发送");
                // 开始录音之前设置录音文件
                recordPath = soundDir + RandomUtils.getRandomFileName() + ".wav";
                recorder = presenter.prepareRecorder(recorder, recordPath);
                viewShowAll.setVisibility(View.VISIBLE);
                // 开始录音并开启录音计时器
                startTime = presenter.startRecording(recorder, handler, presenter.timerRunnable);

                break;
            case MotionEvent.ACTION_UP:
                // 触摸停止时结束录制声音
                if (isRecordValid) {
                    // When the 30-second cap has already finished the take, the release only
                    // restores the success text and the stored length instead of finishing a
                    // second time.
                    if (!isTimeOut) {
                        // 以秒计算的录制时长
                        recordSeconds = presenter.elapsedSeconds(startTime);
                        // 结束录音函数
                        presenter.finishRecording(this, isCancelled, recordPath, tvYuyinDetail, tvTime, mTvNotice);
                    } else {
                        mTvNotice.setText("录音成功");
                        tvTime.setText(recordSeconds + "\"");
                    }
                } else {
                    tvTime.setText("0");

                    mTvNotice.setText("重新录音");
                }
                viewShowAll.setVisibility(View.GONE);
                break;
            case MotionEvent.ACTION_MOVE:
                float i = event.getY();
                // The presenter compares the press height downY with the current y to decide
                // whether the slide counts as a cancel; the voice overlay stays hidden while
                // cancelling.
                isCancelled = presenter.checkCancelSlide(this, tvYuyinDetail, mTvNotice, downY, i);
                if (isCancelled) {
                    viewShowAll.setVisibility(View.GONE);
                } else {
                    viewShowAll.setVisibility(View.VISIBLE);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // 结束计时器
                Log.i("record_test", "权限影响录音录音");
                // A gesture taken away by the system stops the timer and the recorder and marks
                // the take cancelled.
                handler.removeCallbacks(presenter.timerRunnable);
                presenter.gcRecorder(recorder);
                tvYuyinDetail.clearAnimation();
                mTvNotice.setText("按住说话");
                viewShowAll.setVisibility(View.GONE);
                isCancelled = true;
                break;
        }
        return true;
    }

    /**
     * 录制结束：时长不足1秒时删除录音文件，否则显示录音时长，最后停止录音
     */
    public void onRecordFinished() {
        // For example, a take stopped at 0 whole seconds is deleted and cancelled with a too-short
        // toast, while one stopped at 12 shows 12 and a success notice; stopRecording runs in both
        // cases.
        if (recordSeconds < 1) {
            recordSeconds = 0;
            FileUtils.deleteSoundFileUnSend(recordPath);
            isCancelled = true;
            Toast.makeText(this, "录音时间太短，长按开始录音", Toast.LENGTH_SHORT).show();
        } else {
            mTvNotice.setText("录音成功");
            tvTime.setText(recordSeconds + "\"");
            Log.i("record_test", "录音成功");
        }
        stopRecording();
    }

    @Override
    @OnClick({R.id.ll_say_voide, R.id.ll_loaction_map, R.id.tv_event_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_loaction_map:
                // Asks the presenter to open LocationMapActivity for a result with request code
                // 4096, which onActivityResult then matches.
                presenter.navigateForResult(LocationMapActivity.class,requestCode);
                break;
            case R.id.tv_event_delete:
                presenter.deleteRecordFile(recordPath);
                tvTime.setText("暂无语音");
                break;
            case R.id.ll_say_voide:

                // Tapping the voice row toggles playback. A playing clip stops; otherwise the
                // latest recording plays if its file still exists, and a playback exception runs
                // the permission check again.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                } else {
                    File file = new File(recordPath);
                    if (file.exists()){
                        try {
                            mediaPlayer.play(recordPath);
                        } catch (Exception e) {
                            presenter.checkRecordPermission(this, this);
                        }
                    }else {
                        TispToastFactory.getToast(this,"录音文件已经删除，请重新录音谢谢").show();
                    }

                }
                break;
        }
    }
}
