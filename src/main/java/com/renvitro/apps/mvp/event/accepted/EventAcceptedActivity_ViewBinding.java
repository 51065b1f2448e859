/*
 * Binds EventAcceptedActivity's views by id and connects three of them, the voice row, the delete
 * text and the location row, to its onClick through debouncing listeners. The constructor assigns
 * every field and keeps the three clickable views in private fields. unbind nulls the activity's
 * fields, detaches the three listeners and finally drops the target, so it may run only once.
 */
package com.renvitro.apps.mvp.event.accepted;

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

public class EventAcceptedActivity_ViewBinding<T extends EventAcceptedActivity> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners; the location row
   * has no field on the activity, so this is the only place its view is held.
   */
  private View viewSayVoide;

  private View viewEventDelete;

  private View viewLocationMap;

  @UiThread
  public EventAcceptedActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // A missing id, or a view of the wrong type, makes findRequiredViewAsType throw, so the layout
    // must contain every bound id.
    target.reportTbTop = Utils.findRequiredViewAsType(source, R.id.report_tb_top, "field 'reportTbTop'", MyToolBarView.class);
    target.imgNewsPic = Utils.findRequiredViewAsType(source, R.id.img_news_pic, "field 'imgNewsPic'", ImageView.class);
    target.tvNewsContent = Utils.findRequiredViewAsType(source, R.id.tv_news_content, "field 'tvNewsContent'", TextView.class);
    target.tvNewsCreatTimes = Utils.findRequiredViewAsType(source, R.id.tv_news_creat_times, "field 'tvNewsCreatTimes'", TextView.class);
    target.imgPhoto = Utils.findRequiredViewAsType(source, R.id.img_photo, "field 'imgPhoto'", ImageView.class);
    target.btnRemakePhotoToo = Utils.findRequiredViewAsType(source, R.id.btn_remake_photo_too, "field 'btnRemakePhotoToo'", Button.class);
    target.tvLocationDetail = Utils.findRequiredViewAsType(source, R.id.tv_location_detail, "field 'tvLocationDetail'", TextView.class);
    target.tvReportRemain = Utils.findRequiredViewAsType(source, R.id.tv_report_remain, "field 'tvReportRemain'", TextView.class);
    target.llEvenAmend = Utils.findRequiredViewAsType(source, R.id.ll_even_amend, "field 'llEvenAmend'", LinearLayout.class);
    target.edReportDetail = Utils.findRequiredViewAsType(source, R.id.ed_report_detail, "field 'edReportDetail'", EditText.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.chat_tv_sound_length, "field 'tvTime'", TextView.class);
    target.imgEventVoice = Utils.findRequiredViewAsType(source, R.id.img_event_voice, "field 'imgEventVoice'", ImageView.class);
    View view;
    // A view that is both a field and a click source is looked up once as a View and then cast for
    // the field, so the same instance receives the listener.
    view = Utils.findRequiredView(source, R.id.ll_say_voide, "field 'llSayVoide' and method 'onClick'");
    target.llSayVoide = Utils.castView(view, R.id.ll_say_voide, "field 'llSayVoide'", LinearLayout.class);
    viewSayVoide = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive right after another and
    // forwards the rest to target.onClick, where the view id selects the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvYuyinDetail = Utils.findRequiredViewAsType(source, R.id.chat_record, "field 'tvYuyinDetail'", TextView.class);
    target.mTvNotice = Utils.findRequiredViewAsType(source, R.id.chat_tv_sound_notice, "field 'mTvNotice'", TextView.class);
    target.viewShowAll = Utils.findRequiredViewAsType(source, R.id.view_show_all, "field 'viewShowAll'", ShowVoiceView.class);
    target.rlAllUpload = Utils.findRequiredViewAsType(source, R.id.rl_all_upload, "field 'rlAllUpload'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_event_delete, "field 'tvDelete' and method 'onClick'");
    target.tvDelete = Utils.castView(view, R.id.tv_event_delete, "field 'tvDelete'", TextView.class);
    viewEventDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_remaining_num, "field 'tvNum'", TextView.class);
    // The location row is bound only for its click, so its view is held solely in viewLocationMap.
    view = Utils.findRequiredView(source, R.id.ll_loaction_map, "method 'onClick'");
    viewLocationMap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.reportTbTop = null;
    target.imgNewsPic = null;
    target.tvNewsContent = null;
    target.tvNewsCreatTimes = null;
    target.imgPhoto = null;
    target.btnRemakePhotoToo = null;
    target.tvLocationDetail = null;
    target.tvReportRemain = null;
    target.llEvenAmend = null;
    target.edReportDetail = null;
    target.tvTime = null;
    target.imgEventVoice = null;
    target.llSayVoide = null;
    target.tvYuyinDetail = null;
    target.mTvNotice = null;
    target.viewShowAll = null;
    target.rlAllUpload = null;
    target.tvDelete = null;
    target.tvNum = null;

    // Each anonymous listener captures target, so removing the listeners releases the views' hold
    // on the activity.
    viewSayVoide.setOnClickListener(null);
    viewSayVoide = null;
    viewEventDelete.setOnClickListener(null);
    viewEventDelete = null;
    viewLocationMap.setOnClickListener(null);
    viewLocationMap = null;

    // Nulling target last is what makes a repeated unbind fail at the check above.
    this.target = null;
  }
}
