/*
 * Binds the views of the QysbActivity layout onto the activity's fields, and sends clicks on six
 * of them to the activity's single onClick(View). The constructor looks up each view by resource
 * id inside the source view, casts it to the field's type and stores it on the target. For
 * clickable views it also keeps the view in a private field, so unbind can detach its listener
 * later. unbind nulls every target field, removes the six listeners and clears the target, and a
 * second call throws IllegalStateException.
 */
package com.renvitro.apps.mvp.qyfw;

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

public class QysbActivity_ViewBinding<T extends QysbActivity> implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Clickable views are held here, apart from the target's fields, because unbind nulls those
   * fields before it clears the listeners.
   */
  private View viewBtnRemakePhotoToo;

  private View viewImgPhoto;

  private View viewLlSayVoide;

  private View viewRlAllUpload;

  private View viewLlLoactionMap;

  private View viewTvEventDelete;

  @UiThread
  public QysbActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string only appears in the error message when the id is missing or the view
    // has the wrong type.
    view = Utils.findRequiredView(source, R.id.btn_remake_photo_too, "field 'btnRemakePhotoToo' and method 'onClick'");
    target.btnRemakePhotoToo = Utils.castView(view, R.id.btn_remake_photo_too, "field 'btnRemakePhotoToo'", Button.class);
    viewBtnRemakePhotoToo = view;
    // The debouncing listener drops a click that arrives before the previous one has been
    // dispatched, so a double tap calls onClick once; all six clickable views share the one target
    // method, which receives the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_photo, "field 'imgPhoto' and method 'onClick'");
    target.imgPhoto = Utils.castView(view, R.id.img_photo, "field 'imgPhoto'", ImageView.class);
    viewImgPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvLocationDetail = Utils.findRequiredViewAsType(source, R.id.tv_location_detail, "field 'tvLocationDetail'", TextView.class);
    target.edReportDetail = Utils.findRequiredViewAsType(source, R.id.ed_report_detail, "field 'edReportDetail'", EditText.class);
    // Field names and ids differ here: the chat record and sound-length views are bound to
    // tvYuyinDetail and tvTime.
    target.tvYuyinDetail = Utils.findRequiredViewAsType(source, R.id.chat_record, "field 'tvYuyinDetail'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.chat_tv_sound_length, "field 'tvTime'", TextView.class);
    target.mTvNotice = Utils.findRequiredViewAsType(source, R.id.chat_tv_sound_notice, "field 'mTvNotice'", TextView.class);
    target.reportTbTop = Utils.findRequiredViewAsType(source, R.id.report_tb_top, "field 'reportTbTop'", MyToolBarView.class);
    view = Utils.findRequiredView(source, R.id.ll_say_voide, "field 'llSayVoide' and method 'onClick'");
    target.llSayVoide = Utils.castView(view, R.id.ll_say_voide, "field 'llSayVoide'", LinearLayout.class);
    viewLlSayVoide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_all_upload, "field 'rlAllUpload' and method 'onClick'");
    target.rlAllUpload = Utils.castView(view, R.id.rl_all_upload, "field 'rlAllUpload'", RelativeLayout.class);
    viewRlAllUpload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.viewShowAll = Utils.findRequiredViewAsType(source, R.id.view_show_all, "field 'viewShowAll'", ShowVoiceView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_remaining_num, "field 'tvNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_loaction_map, "field 'll_loaction_map' and method 'onClick'");
    // The view is cast to RelativeLayout, so changing this id's element type in the layout makes
    // castView throw at bind time.
    target.ll_loaction_map = Utils.castView(view, R.id.ll_loaction_map, "field 'll_loaction_map'", RelativeLayout.class);
    viewLlLoactionMap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.imgEventVoice = Utils.findRequiredViewAsType(source, R.id.img_event_voice, "field 'imgEventVoice'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_event_delete, "field 'tvEventDelete' and method 'onClick'");
    target.tvEventDelete = Utils.castView(view, R.id.tv_event_delete, "field 'tvEventDelete'", TextView.class);
    viewTvEventDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'imageView2'", ImageView.class);
    target.tvAdress = Utils.findRequiredViewAsType(source, R.id.tv_adress, "field 'tvAdress'", TextView.class);
    target.tvQyName = Utils.findRequiredViewAsType(source, R.id.tv_qy_name, "field 'tvQyName'", TextView.class);
    target.tvApplyDate = Utils.findRequiredViewAsType(source, R.id.tv_apply_date, "field 'tvApplyDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind stops here instead of writing to a target that has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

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
    target.tvAdress = null;
    target.tvQyName = null;
    target.tvApplyDate = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which capture
    // the target.
    viewBtnRemakePhotoToo.setOnClickListener(null);
    viewBtnRemakePhotoToo = null;
    viewImgPhoto.setOnClickListener(null);
    viewImgPhoto = null;
    viewLlSayVoide.setOnClickListener(null);
    viewLlSayVoide = null;
    viewRlAllUpload.setOnClickListener(null);
    viewRlAllUpload = null;
    viewLlLoactionMap.setOnClickListener(null);
    viewLlLoactionMap = null;
    viewTvEventDelete.setOnClickListener(null);
    viewTvEventDelete = null;

    // Clearing target last marks this binding as spent for the check above.
    this.target = null;
  }
}
