/*
 * Shows one reported event's details and lets the reporter rate how it was handled. processLogic
 * reads the event id from the intent extras and asks EventProcessPresenter to fetch it. The
 * presenter answers through onDetailLoaded or onDetailError. renderEvent then fills the views and
 * stores the event in eventBean, which the click handlers read later. The radio group listener
 * stores the chosen rating in satisfaction, and the submit button sends eventBean's fields plus
 * that rating through submitEvaluation. Voice playback starts only after the RECORD_AUDIO request
 * is granted to getLocationYes, and status "7" events trigger a second request that loads handling
 * photos.
 */
package com.renvitro.apps.mvp.event.process;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.renvitro.apps.R;
import com.renvitro.apps.data.beans.BaseBean;
import com.renvitro.apps.data.beans.DlqEventHandleDetail;
import com.renvitro.apps.data.beans.EventDetailBean;
import com.renvitro.apps.data.httpservice.callback.HttpSubscriber;
import com.renvitro.apps.data.httpservice.callback.ResultCallback;
import com.renvitro.apps.data.serviceapi.RenvitroServiceApi;
import com.renvitro.apps.dialog.LoadDialog;
import com.renvitro.apps.dialog.Mydialog_interface;
import com.renvitro.apps.dialog.PhotoViewDialog;
import com.renvitro.apps.dialog.ShowMsgDialog;
import com.renvitro.apps.mvp.base.BaseActivity;
import com.renvitro.apps.mvp.base.Constants;
import com.renvitro.apps.mvp.event.GaodeMapActivtiy;
import com.renvitro.apps.mvp.event.process.presenter.EventProcessPresenter;
import com.renvitro.apps.mvp.event.process.view.EventProcessView;
import com.renvitro.apps.utils.DialogPermissionsUtil;
import com.renvitro.apps.utils.MediaPlayUtil;
import com.renvitro.apps.utils.NetUtil;
import com.renvitro.apps.utils.StringUtils;
import com.renvitro.apps.utils.TimeUtils;
import com.renvitro.apps.utils.TispToastFactory;
import com.renvitro.apps.utils.Utils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements EventProcessView so the presenter can hand detail results, dialog answers and
 * permission rationale requests back to this screen.
 */
public class EventProcessedActivity extends BaseActivity implements EventProcessView {
    @BindView(R.id.img_news_pic)
    TextView tvNewsPic;
    @BindView(R.id.tv_news_content)
    TextView tvNewsContent;
    @BindView(R.id.tv_news_creat_times)
    TextView tvNewsCreatTimes;
    @BindView(R.id.tv_even_location)
    TextView tvEvenLocation;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.tv_vedio_time)
    TextView tvVedioTime;
    @BindView(R.id.img_play_vedio)
    ImageView imgPlayVedio;
    @BindView(R.id.tv_voide_show)
    TextView tvVoideShow;
    @BindView(R.id.ll_play_vedio)
    LinearLayout llPlayVedio;
    @BindView(R.id.tv_even_content)
    TextView tvEvenContent;
    @BindView(R.id.img_event_pic)
    ImageView imgEventPic;
    @BindView(R.id.ll_loaction)
    LinearLayout llLoaction;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.tv_toolbar_setting)
    TextView tv_toolbar_setting;
    @BindView(R.id.ll_manyi)
    LinearLayout ll_manyi;
    @BindView(R.id.rg_manyi)
    RadioGroup rg_manyi;
    @BindView(R.id.rb_manyi_0)
    RadioButton rb_manyi_0;
    @BindView(R.id.rb_manyi_1)
    RadioButton rb_manyi_1;
    @BindView(R.id.rb_manyi_2)
    RadioButton rb_manyi_2;
    @BindView(R.id.ll_complete)
    LinearLayout ll_complete;
    @BindView(R.id.tv_complete)
    TextView tv_complete;
    @BindView(R.id.textView6)
    TextView textView6;
    @BindView(R.id.ll_handle_photo)
    LinearLayout ll_handle_photo;
    /**
     * The permission request in onClick and the PermissionYes and PermissionNo handlers all use
     * this code; the result reaches those handlers only while the values match.
     */
    private static final int RECORD_AUDIO_REQUEST_CODE = 101;
    EventProcessPresenter presenter;
    String eventId;
    private MediaPlayUtil mediaPlayUtil;
    /**
     * Set by renderEvent and null until the detail has loaded, so the click paths that read it
     * check for null first.
     */
    private EventDetailBean.EventBean eventBean;
    /**
     * Rating label picked in rg_manyi; empty until a button is checked, and submitting is refused
     * while it is empty.
     */
    private String satisfaction;

    @Override
    protected void setLayoutView() {
        setContentView(R.layout.activity_even_last_state);
        Constants.setWindowStatusBarColor(EventProcessedActivity.this, R.color.other_background);
        mediaPlayUtil = MediaPlayUtil.getInstance(this);
        // The hardware volume keys on this screen adjust the voice-call stream instead of the
        // default one.
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
    }

    @Override
    protected void setListener() {
        super.setListener();
        tvToolbarTitle.setText("事件详情");
        presenter = new EventProcessPresenter(this, this);
    }

    @Override
    protected void processLogic() {
        Bundle extras = getIntent().getExtras();
        // Without extras the fetch never starts and only a toast is shown, so eventBean stays null
        // and the event-dependent clicks do nothing.
        if (extras != null) {
            eventId = extras.getString("eventid");
            presenter.fetchEventDetail(Constants.getALL_NAME(), eventId);
        } else {
            TispToastFactory.getToast(EventProcessedActivity.this, "详情页信息丢失").show();
        }
        rg_manyi.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == rb_manyi_0.getId()) {
                    satisfaction = "满意";
                } else if (checkedId == rb_manyi_1.getId()) {
                    satisfaction = "基本满意";
                } else {
                    satisfaction = "不满意";
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onDetailLoaded(EventDetailBean eventDetailBean) {
        renderEvent(eventDetailBean.getDetail());
    }

    /**
     * Fills every detail view from one event and decides which optional sections appear: the
     * rating section for status "4" or "7", and the handling record for status "7".
     */
    private void renderEvent(EventDetailBean.EventBean eventBean) {
        this.eventBean = eventBean;
        // Only the first picture is shown; getPicurl must be non-null because only emptiness is
        // tested.
        if (!eventBean.getPicurl().isEmpty()) {
            Glide.with(mContext).load(eventBean.getPicurl().get(0).getUrl()).crossFade().placeholder(R.mipmap.pic_banner).into(imgEventPic);
        }
        tvNewsPic.setText(eventBean.getStatus_cn());
        if (TextUtils.isEmpty(eventBean.getReply())) {
            tvNewsCreatTimes.setText("暂无回复");
        } else {
            tvNewsCreatTimes.setText(eventBean.getReply());
        }
        if (!TextUtils.isEmpty(this.eventBean.getVocurl())) {
            imgPlayVedio.setBackgroundResource(R.drawable.event_voide);
            tvVoideShow.setText("点击播放");
            llPlayVedio.setBackgroundResource(R.drawable.voice_ll_background);
        } else {
            tvVoideShow.setText("暂无语音");
            llPlayVedio.setBackgroundResource(R.drawable.voice_no_ll_background);
        }
        // Shows the reply date when there is one, otherwise the report date, both formatted by
        // TimeUtils.getStrTime.
        if (TextUtils.isEmpty(eventBean.getReply_date())) {
            tvNewsContent.setText(TimeUtils.getStrTime(eventBean.getReport_date(), null));
        } else {
            tvNewsContent.setText(TimeUtils.getStrTime(eventBean.getReply_date(), null));
        }
        tvEvenLocation.setText(eventBean.getPos_cn());
        tvEvenContent.setText(TextUtils.isEmpty(eventBean.getDescription()) ? "无主题" : eventBean.getDescription());
        // The voice row is focusable only when the event has an id.
        if (TextUtils.isEmpty(eventBean.getEvent_id())) {
            llPlayVedio.setFocusable(false);
            llPlayVedio.setFocusableInTouchMode(false);
        } else {
            llPlayVedio.setFocusable(true);
            llPlayVedio.setFocusableInTouchMode(true);
        }
        // Events in status "4" or "7" show the satisfaction vote
        if ("4".equals(eventBean.getStatus()) || "7".equals(eventBean.getStatus())) {
            ll_manyi.setVisibility(View.VISIBLE);
            // An empty vote means the event is not rated yet, so the submit button is shown;
            // otherwise the stored vote is shown read-only.
            if (TextUtils.isEmpty(eventBean.vote)) {
                tv_toolbar_setting.setVisibility(View.VISIBLE);
            } else {
                tv_toolbar_setting.setVisibility(View.INVISIBLE);
                rg_manyi.setEnabled(false);
                rb_manyi_0.setEnabled(false);
                rb_manyi_1.setEnabled(false);
                rb_manyi_2.setEnabled(false);
                // check() also fires the listener set in processLogic, so satisfaction ends up
                // matching the stored vote; an unknown vote falls through to the third button.
                if ("满意".equals(eventBean.vote)) {
                    rg_manyi.check(R.id.rb_manyi_0);
                } else if ("基本满意".equals(eventBean.vote)) {
                    rg_manyi.check(R.id.rb_manyi_1);
                } else {
                    rg_manyi.check(R.id.rb_manyi_2);
                }
            }
        }
        if ("7".equals(eventBean.getStatus())) {
            // The handling record is requested by eventId, the id taken from the intent, not by
            // eventBean's id.
            RenvitroServiceApi.getInstance(mContext).getEventDetailByCode(eventId, new HttpSubscriber(new ResultCallback() {
                @Override
                public void onSucceed(Object data) {
                    renderHandleDetail((DlqEventHandleDetail) data);
                }

                // Failures and completion are ignored, so the screen stays as it was when this
                // request fails.
                @Override
                public void onError(String errorCode, String message) {

                }

                @Override
                public void onCompleted() {

                }

                public void renderHandleDetail(DlqEventHandleDetail data) {
                    ll_complete.setVisibility(View.VISIBLE);
                    tv_complete.setText(StringUtils.isEmpty(data.time) ? "" : data.time);
                    textView6.setVisibility(View.VISIBLE);
                    ll_handle_photo.setVisibility(View.VISIBLE);
                    // Clearing first keeps photos from piling up if this runs more than once.
                    ll_handle_photo.removeAllViews();
                    final Resources res = mContext.getResources();
                    // Each thumbnail is one third of the screen width after removing a 15dp margin
                    // on both sides. For example, a 1080px screen with 45px per 15dp gives (1080 -
                    // 90) / 3 = 330px squares.
                    int imgSize = (Utils.getScreenWidth(mContext) - res.getDimensionPixelSize(R.dimen.margin_or_padding_15dp) * 2) / 3;
                    final List<String> photoUrls = new ArrayList<>();
                    for (DlqEventHandleDetail.Attachment attachment : data.attachList) {
                        // Each attachment's filePath is appended to the base_url2 string resource
                        // to form its URL.
                        photoUrls.add(getResources().getString(R.string.base_url2) + attachment.filePath);
                    }
                    for (int i = 0; i < photoUrls.size(); i++) {
                        ImageView imageView = new ImageView(mContext);

                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                        imageView.setPadding(5, 5, 5, 5);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imgSize, imgSize);
                        ll_handle_photo.addView(imageView, layoutParams);
                        Glide.with(mContext).load(photoUrls.get(i)).crossFade().into(imageView);
                        // The tag holds the photo's index so a tap can open the viewer on that
                        // photo.
                        imageView.setTag(i);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int current = (int) v.getTag();
                                PhotoViewDialog photoViewDialog = new PhotoViewDialog(mContext);
                                // The viewer receives the whole list, not just the tapped photo,
                                // and the index is set after show().
                                photoViewDialog.setData(photoUrls);
                                photoViewDialog.show();
                                photoViewDialog.setCurrentItem(current);
                            }
                        });
                    }
                }
            }, mContext));
        }
        // Runs last, so when Constants.isDebug is set the rating section and submit button stay
        // hidden whatever the status.
        if (Constants.isDebug) {
            ll_manyi.setVisibility(View.GONE);
            tv_toolbar_setting.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDetailError(String errorCode, String message) {
        // An empty error message is dropped without any feedback.
        if (TextUtils.isEmpty(message)) return;
        TispToastFactory.getToast(mContext, "" + message).show();
    }

    @Override
    public void onDialogConfirmed() {
        startActivity(getAppDetailSettingIntent(mContext));
    }

    @Override
    public void onDialogCancelled() {

    }

    @Override
    public void onPermissionRationale(int requestCode) {
        // Reached from getLocationNo only after the recording permission is denied permanently.
        DialogPermissionsUtil.showPermissionsDialog(EventProcessedActivity.this, "录音");
    }

    @Override
    @OnClick({R.id.img_event_pic, R.id.img_toolbar_back, R.id.ll_loaction, R.id.ll_play_vedio, R.id.tv_toolbar_setting})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_toolbar_back:
                finish();
                break;
            case R.id.img_event_pic:
                // Only the first picture is passed to the viewer, opened at index 0.
                if (eventBean != null && !eventBean.getPicurl().isEmpty()) {
                    List<String> img = new ArrayList<>();
                    img.add(eventBean.getPicurl().get(0).getUrl());
                    presenter.showPhotoViews(img, 0);
                }
                break;
            case R.id.ll_loaction:
                if (eventBean != null && !TextUtils.isEmpty(eventBean.getPos())) {
                    Bundle bundle = new Bundle();
                    // The map page gets the raw position string under "latlng" and its readable
                    // name under "address".
                    bundle.putString("latlng", eventBean.getPos());
                    bundle.putString("address", eventBean.getPos_cn());
                    presenter.openNextPageWithBundle(GaodeMapActivtiy.class, bundle);
                } else {
                    TispToastFactory.getToast(EventProcessedActivity.this, "您的位置信息丢失").show();
                }
                break;
            case R.id.ll_play_vedio:
                // Playback itself starts in getLocationYes once the permission is granted.
                presenter.requestPermissions(RECORD_AUDIO_REQUEST_CODE, new String[]{Manifest.permission.RECORD_AUDIO});
                break;
            case R.id.tv_toolbar_setting:
                // Both a loaded event and a chosen rating are required; with a rating but no event
                // the tap does nothing.
                if (eventBean != null && !TextUtils.isEmpty(satisfaction)) {
                    submitEvaluation(Constants.mUser.detail.userinfo.user_name, eventBean.getEvent_id(), eventBean.getPos(),
                            eventBean.getPos_cn(), eventBean.getPic_ids(), eventBean.getVoc_id(), eventBean.getDescription(), satisfaction);
                } else {
                    if (TextUtils.isEmpty(satisfaction)) {
                        TispToastFactory.getToast(EventProcessedActivity.this, "请您选择满意度").show();
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback so audio does not go on after the screen is destroyed.
        if (mediaPlayUtil.isPlaying()) {
            mediaPlayUtil.stop();
        }
    }

    @PermissionYes(RECORD_AUDIO_REQUEST_CODE)
    private void getLocationYes(List<String> grantPermissions) {
        if (mediaPlayUtil.isPlaying()) {
            tvVoideShow.setText("点击播放");
            mediaPlayUtil.stop();
        } else {
            // An event without a voice URL gets a toast and no playback.
            if(eventBean == null || TextUtils.isEmpty(eventBean.getVocurl())) {
                TispToastFactory.getToast(EventProcessedActivity.this, "录音文件丢失!").show();
                return;
            }
            try {
                tvVoideShow.setText("点击停止");
                mediaPlayUtil.play(eventBean.getVocurl());
                // Both listeners reset the label to the play prompt once the player is no longer
                // playing.
                mediaPlayUtil.setPlayOnCompleteListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (null != mp && !mp.isPlaying()) {
                            tvVoideShow.setText("点击播放");
                        }

                    }
                });
                mediaPlayUtil.setPlayOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        if (null == mp) {
                            tvVoideShow.setText("点击播放");
                        } else {
                            if (mp.isPlaying()) {
                                tvVoideShow.setText("点击停止");
                            } else {
                                tvVoideShow.setText("点击播放");
                            }
                        }
                    }
                });
            } catch (Exception e) {
                // Any failure while starting playback resets the label and shows the permission
                // error dialog.
                tvVoideShow.setText("点击播放");
                presenter.showPermissionErrorDialog();
            }
        }
    }

    @PermissionNo(RECORD_AUDIO_REQUEST_CODE)
    private void getLocationNo(List<String> deniedPermissions) {
        // Only a permanent denial leads to the rationale dialog; an ordinary denial does nothing.
        if (AndPermission.hasAlwaysDeniedPermission(EventProcessedActivity.this, deniedPermissions)) {
            onPermissionRationale(RECORD_AUDIO_REQUEST_CODE);
        }
    }

    /**
     * Shows a loading dialog, checks connectivity, then sends the rating with the event's fields
     * through modifyVote. The loading dialog is dismissed when there is no network, in onError and
     * in onCompleted.
     */
    public void submitEvaluation(String users, String event_id, String positon, String pos_cn, String pic_ids, String voc_id, String discribe, String satisfactions) {
        final LoadDialog loadDialog = new LoadDialog(mContext);
        loadDialog.show();
        loadDialog.setLoadMsg("正在提交");
        if (!NetUtil.getNetworkIsConnected(mContext)) {
            Constants.showNoNetDialog(mContext);
            loadDialog.dismiss();
            return;
        }
        RenvitroServiceApi.getInstance(mContext).modifyVote(users, event_id, positon, pos_cn, pic_ids, voc_id, discribe, satisfactions, new HttpSubscriber(new ResultCallback() {
            @Override
            public void onSucceed(Object o) {
                BaseBean base = (BaseBean) o;
                // On success the rating controls are locked the same way renderEvent locks an
                // event that is already rated, and then the thanks dialog is shown.
                tv_toolbar_setting.setVisibility(View.INVISIBLE);
                rg_manyi.setEnabled(false);
                rb_manyi_0.setEnabled(false);
                rb_manyi_1.setEnabled(false);
                rb_manyi_2.setEnabled(false);
                showThanksDialog(mContext);
            }

            @Override
            public void onError(String errorCode, String message) {
                loadDialog.dismiss();
                if (TextUtils.isEmpty(message)) return;
                TispToastFactory.getToast(mContext, "" + message).show();
            }

            @Override
            public void onCompleted() {
                loadDialog.dismiss();
            }
        }, mContext));

    }

    /**
     * Shows a single-button notice whose confirm button closes this screen; the second button is
     * hidden after show().
     */
    public void showThanksDialog(Context context) {
        ShowMsgDialog messageDialog = new ShowMsgDialog(context);
        messageDialog.init("感谢您对示例服务中心工作的支持，您的意见对我们非常重要！", new Mydialog_interface(messageDialog) {
            @Override
            public void onMyyes(Dialog dialog) {
                dialog.dismiss();
                finish();
            }

            @Override
            public void onMyno(Dialog dialog) {
                dialog.dismiss();
            }
        });
        messageDialog.show();
        messageDialog.setNoVisibility(View.GONE);
        messageDialog.setYesButtonText("我知道了");
        messageDialog.setYesButtonColor(context.getResources().getColor(R.color.clr_points_number));
    }
}
