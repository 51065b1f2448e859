/*
 * Binds the views of an EventReportingActivity layout to the activity's fields and routes clicks
 * on six of those views to its single onClick method. The constructor runs once per binding: it
 * looks up each view by id, casts it to the field's type, stores it on the target, and keeps the
 * clickable views so their listeners can be detached later. unbind reverses all of this and may
 * run only once, because it clears the target that it uses as its guard.
 */
package com.renvitro.apps.mvp.event.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvitro.apps.R;
import com.renvitro.apps.weight.MyToolBarView;
import com.renvitro.apps.weight.ShowVoiceView;

public class EventReportingActivity_ViewBinding<T extends EventReportingActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind; a null target is how unbind detects a
   * second call.
   */
  protected T target;

  /**
   * These six fields hold only the views that get a click listener, so unbind can detach those
   * listeners; views without a handler are not kept here.
   */
  private View btnRemakePhotoTooView;

  private View imgPhotoView;

  private View llSayVoideView;

  private View rlAllUploadView;

  private View llLoactionMapView;

  private View tvEventDeleteView;

  @UiThread
  public EventReportingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the description string goes
    // into that error message; the same view is then cast to Button for the field and kept for
    // unbinding.
    view = Utils.findRequiredView(source, R.id.btn_remake_photo_too, "field 'btnRemakePhotoToo' and method 'onClick'");
    target.btnRemakePhotoToo = Utils.castView(view, R.id.btn_remake_photo_too, "field 'btnRemakePhotoToo'", Button.class);
    btnRemakePhotoTooView = view;
    // All six listeners call the same target.onClick(v), so the activity must tell the views apart
    // by v's id; the debouncing base class drops clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_photo, "field 'imgPhoto' and method 'onClick'");
    target.imgPhoto = Utils.castView(view, R.id.img_photo, "field 'imgPhoto'", ImageView.class);
    imgPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which finds and casts in one call
    // and leaves no copy in this class.
    target.tvLocationDetail = Utils.findRequiredViewAsType(source, R.id.tv_location_detail, "field 'tvLocationDetail'", TextView.class);
    target.edReportDetail = Utils.findRequiredViewAsType(source, R.id.ed_report_detail, "field 'edReportDetail'", EditText.class);
    // Field and id names differ here and on the next two lines (chat_record feeds tvYuyinDetail),
    // so renaming a layout id must update this lookup, not the field.
    target.tvYuyinDetail = Utils.findRequiredViewAsType(source, R.id.chat_record, "field 'tvYuyinDetail'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.chat_tv_sound_length, "field 'tvTime'", TextView.class);
    target.mTvNotice = Utils.findRequiredViewAsType(source, R.id.chat_tv_sound_notice, "field 'mTvNotice'", TextView.class);
    target.reportTbTop = Utils.findRequiredViewAsType(source, R.id.report_tb_top, "field 'reportTbTop'", MyToolBarView.class);
    view = Utils.findRequiredView(source, R.id.ll_say_voide, "field 'llSayVoide' and method 'onClick'");
    target.llSayVoide = Utils.castView(view, R.id.ll_say_voide, "field 'llSayVoide'", LinearLayout.class);
    llSayVoideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_all_upload, "field 'rlAllUpload' and method 'onClick'");
    target.rlAllUpload = Utils.castView(view, R.id.rl_all_upload, "field 'rlAllUpload'", RelativeLayout.class);
    rlAllUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.viewShowAll = Utils.findRequiredViewAsType(source, R.id.view_show_all, "field 'viewShowAll'", ShowVoiceView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_remaining_num, "field 'tvNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_loaction_map, "field 'll_loaction_map' and method 'onClick'");
    target.ll_loaction_map = Utils.castView(view, R.id.ll_loaction_map, "field 'll_loaction_map'", RelativeLayout.class);
    llLoactionMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.imgEventVoice = Utils.findRequiredViewAsType(source, R.id.img_event_voice, "field 'imgEventVoice'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_event_delete, "field 'tvEventDelete' and method 'onClick'");
    target.tvEventDelete = Utils.castView(view, R.id.tv_event_delete, "field 'tvEventDelete'", TextView.class);
    tvEventDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'imageView2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guard against a second unbind, which would otherwise null already-null fields and call
    // setOnClickListener on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's fields lets it outlive the view hierarchy without holding the views.
    target.btnRemakePhotoToo = null;
    target.imgPhoto = null;
    target.tvLocationDetail = null;
    target.edReportDetail = null;
    target.tvYuyinDetail = null;
    target.tvTime = null;
    target.mTvNotice = null;
    target.reportTbTop = null;
    target.llSayVoide = null;
    target.rlAllUpload = null;
    target.viewShowAll = null;
    target.tvNum = null;
    target.ll_loaction_map = null;
    target.imgEventVoice = null;
    target.tvEventDelete = null;
    target.imageView2 = null;

    // Each anonymous listener captures target, so it is detached before the view reference is
    // dropped.
    btnRemakePhotoTooView.setOnClickListener(null);
    btnRemakePhotoTooView = null;
    imgPhotoView.setOnClickListener(null);
    imgPhotoView = null;
    llSayVoideView.setOnClickListener(null);
    llSayVoideView = null;
    rlAllUploadView.setOnClickListener(null);
    rlAllUploadView = null;
    llLoactionMapView.setOnClickListener(null);
    llLoactionMapView = null;
    tvEventDeleteView.setOnClickListener(null);
    tvEventDeleteView = null;

    // Cleared last, so everything above still runs on the first call and any later call hits the
    // guard.
    this.target = null;
  }
}
