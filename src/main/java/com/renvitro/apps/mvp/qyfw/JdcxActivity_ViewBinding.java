/*
 * Connects JdcxActivity's fields to the views of its layout and sends clicks on six of those views
 * to the activity's single onClick(View) method. The constructor looks up each view by resource id
 * in the given root, casts it to the field's declared type and stores it on the target. For
 * clickable views it also keeps a private reference, so that unbind() can later detach the
 * listener. unbind() must run exactly once after binding: it clears every field, removes the six
 * listeners and marks the binding as finished.
 */
package com.renvitro.apps.mvp.qyfw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvitro.apps.R;
import com.renvitro.apps.weight.MyToolBarView;
import com.renvitro.apps.weight.ShowVoiceView;

public class JdcxActivity_ViewBinding<T extends JdcxActivity> implements Unbinder {
  protected T target;

  /**
   * The six private View fields hold only the views that got click listeners; unbind() needs them
   * because the target's own fields are nulled before the listeners are removed.
   */
  private View viewImgPhoto;

  private View viewAllUpload;

  private View viewLocationMap;

  private View viewEventDelete;

  private View viewSayVoide;

  private View viewRemakePhotoToo;

  @UiThread
  public JdcxActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error message raised when the id is absent from
    // source.
    view = Utils.findRequiredView(source, R.id.btn_remake_photo_too, "field 'btnRemakePhotoToo' and method 'onClick'");
    target.btnRemakePhotoToo = Utils.castView(view, R.id.btn_remake_photo_too, "field 'btnRemakePhotoToo'", Button.class);
    viewRemakePhotoToo = view;
    // Every listener forwards to the same target.onClick(v), which must tell the views apart by
    // v.getId(); the debouncing listener suppresses rapid repeat clicks.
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
    // findRequiredViewAsType does the lookup and the cast in one step; it is used for views that
    // need a field but no click handler.
    target.tvLocationDetail = Utils.findRequiredViewAsType(source, R.id.tv_location_detail, "field 'tvLocationDetail'", TextView.class);
    target.edReportDetail = Utils.findRequiredViewAsType(source, R.id.ed_report_detail, "field 'edReportDetail'", EditText.class);
    // Here the field names differ from their ids (chat_record, chat_tv_sound_length,
    // chat_tv_sound_notice), so renaming an id or a field means updating this pairing by hand.
    target.tvYuyinDetail = Utils.findRequiredViewAsType(source, R.id.chat_record, "field 'tvYuyinDetail'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.chat_tv_sound_length, "field 'tvTime'", TextView.class);
    target.mTvNotice = Utils.findRequiredViewAsType(source, R.id.chat_tv_sound_notice, "field 'mTvNotice'", TextView.class);
    target.reportTbTop = Utils.findRequiredViewAsType(source, R.id.report_tb_top, "field 'reportTbTop'", MyToolBarView.class);
    view = Utils.findRequiredView(source, R.id.ll_say_voide, "field 'llSayVoide' and method 'onClick'");
    target.llSayVoide = Utils.castView(view, R.id.ll_say_voide, "field 'llSayVoide'", LinearLayout.class);
    viewSayVoide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_all_upload, "field 'rlAllUpload' and method 'onClick'");
    target.rlAllUpload = Utils.castView(view, R.id.rl_all_upload, "field 'rlAllUpload'", RelativeLayout.class);
    viewAllUpload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mydRel = Utils.findRequiredViewAsType(source, R.id.myd_Rel, "field 'mydRel'", RelativeLayout.class);
    target.viewShowAll = Utils.findRequiredViewAsType(source, R.id.view_show_all, "field 'viewShowAll'", ShowVoiceView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_remaining_num, "field 'tvNum'", TextView.class);
    // The field name ll_loaction_map is used as written, and the view is cast to RelativeLayout,
    // so the layout element must be a RelativeLayout or a subclass of it.
    view = Utils.findRequiredView(source, R.id.ll_loaction_map, "field 'll_loaction_map' and method 'onClick'");
    target.ll_loaction_map = Utils.castView(view, R.id.ll_loaction_map, "field 'll_loaction_map'", RelativeLayout.class);
    viewLocationMap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.imgEventVoice = Utils.findRequiredViewAsType(source, R.id.img_event_voice, "field 'imgEventVoice'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_event_delete, "field 'tvEventDelete' and method 'onClick'");
    target.tvEventDelete = Utils.castView(view, R.id.tv_event_delete, "field 'tvEventDelete'", TextView.class);
    viewEventDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'imageView2'", ImageView.class);
    target.liJd = Utils.findRequiredViewAsType(source, R.id.li_jd, "field 'liJd'", LinearLayout.class);
    target.tvAdress = Utils.findRequiredViewAsType(source, R.id.tv_adress, "field 'tvAdress'", TextView.class);
    target.tvQyName = Utils.findRequiredViewAsType(source, R.id.tv_qy_name, "field 'tvQyName'", TextView.class);
    target.tvApplyDate = Utils.findRequiredViewAsType(source, R.id.tv_apply_date, "field 'tvApplyDate'", TextView.class);
    target.jdList = Utils.findRequiredViewAsType(source, R.id.jd_list, "field 'jdList'", ListView.class);
    target.edClfk = Utils.findRequiredViewAsType(source, R.id.ed_clfk, "field 'edClfk'", EditText.class);
    target.clfkTitle = Utils.findRequiredViewAsType(source, R.id.clfk_title, "field 'clfkTitle'", TextView.class);
    // The Spinner field mydSpinner is bound from the id tv_myd_type; a layout change that turns
    // this element into another widget type fails the cast here.
    target.mydSpinner = Utils.findRequiredViewAsType(source, R.id.tv_myd_type, "field 'mydSpinner'", Spinner.class);
    target.imgEventPic = Utils.findRequiredViewAsType(source, R.id.img_event_pic, "field 'imgEventPic'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local variable lets the null check and the clearing below use one value, even
    // though this.target is reset at the end.
    T target = this.target;
    // A second call to unbind() finds target null and throws, so callers must unbind once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each bound field drops the activity's references to the view tree.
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
    target.mydRel = null;
    target.viewShowAll = null;
    target.tvNum = null;
    target.ll_loaction_map = null;
    target.imgEventVoice = null;
    target.tvEventDelete = null;
    target.imageView2 = null;
    target.liJd = null;
    target.tvAdress = null;
    target.tvQyName = null;
    target.tvApplyDate = null;
    target.jdList = null;
    target.edClfk = null;
    target.clfkTitle = null;
    target.mydSpinner = null;
    target.imgEventPic = null;

    // Each click listener's closure holds the target, so the listeners are removed as well.
    // Otherwise a view that outlives the binding would still reach the activity.
    viewRemakePhotoToo.setOnClickListener(null);
    viewRemakePhotoToo = null;
    viewImgPhoto.setOnClickListener(null);
    viewImgPhoto = null;
    viewSayVoide.setOnClickListener(null);
    viewSayVoide = null;
    viewAllUpload.setOnClickListener(null);
    viewAllUpload = null;
    viewLocationMap.setOnClickListener(null);
    viewLocationMap = null;
    viewEventDelete.setOnClickListener(null);
    viewEventDelete = null;

    // Clearing target is what makes a repeated unbind() fail at the check above.
    this.target = null;
  }
}
