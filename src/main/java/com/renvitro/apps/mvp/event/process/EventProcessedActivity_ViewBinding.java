/*
 * Connects EventProcessedActivity's annotated view fields to the inflated layout and routes taps
 * on five views to its onClick. The constructor looks each id up in source, casts the view to the
 * field's type and stores it on target. Views with a click handler are also kept in private fields
 * so that unbind can later detach their listeners. unbind clears every bound field and listener
 * and then drops target, so a second call throws.
 */
package com.renvitro.apps.mvp.event.process;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvitro.apps.R;

public class EventProcessedActivity_ViewBinding<T extends EventProcessedActivity> implements Unbinder {
  protected T target;

  /**
   * These references to the clickable views are kept only so unbind can remove their listeners.
   */
  private View viewPlayVedio;

  private View viewEventPic;

  private View viewToolbarBack;

  private View viewLoaction;

  private View viewToolbarSetting;

  @UiThread
  public EventProcessedActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view, because those need both a field assignment and a listener.
    View view;
    // findRequiredViewAsType fails with a message naming the field when the id is missing or the
    // view has another type.
    target.tvNewsPic = Utils.findRequiredViewAsType(source, R.id.img_news_pic, "field 'tvNewsPic'", TextView.class);
    target.tvNewsContent = Utils.findRequiredViewAsType(source, R.id.tv_news_content, "field 'tvNewsContent'", TextView.class);
    target.tvNewsCreatTimes = Utils.findRequiredViewAsType(source, R.id.tv_news_creat_times, "field 'tvNewsCreatTimes'", TextView.class);
    target.tvEvenLocation = Utils.findRequiredViewAsType(source, R.id.tv_even_location, "field 'tvEvenLocation'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    target.tvVedioTime = Utils.findRequiredViewAsType(source, R.id.tv_vedio_time, "field 'tvVedioTime'", TextView.class);
    target.imgPlayVedio = Utils.findRequiredViewAsType(source, R.id.img_play_vedio, "field 'imgPlayVedio'", ImageView.class);
    target.tvVoideShow = Utils.findRequiredViewAsType(source, R.id.tv_voide_show, "field 'tvVoideShow'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_play_vedio, "field 'llPlayVedio' and method 'onClick'");
    target.llPlayVedio = Utils.castView(view, R.id.ll_play_vedio, "field 'llPlayVedio'", LinearLayout.class);
    viewPlayVedio = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before forwarding each tap to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvEvenContent = Utils.findRequiredViewAsType(source, R.id.tv_even_content, "field 'tvEvenContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_event_pic, "field 'imgEventPic' and method 'onClick'");
    target.imgEventPic = Utils.castView(view, R.id.img_event_pic, "field 'imgEventPic'", ImageView.class);
    viewEventPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_loaction, "field 'llLoaction' and method 'onClick'");
    target.llLoaction = Utils.castView(view, R.id.ll_loaction, "field 'llLoaction'", LinearLayout.class);
    viewLoaction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_toolbar_setting, "field 'tv_toolbar_setting' and method 'onClick'");
    target.tv_toolbar_setting = Utils.castView(view, R.id.tv_toolbar_setting, "field 'tv_toolbar_setting'", TextView.class);
    viewToolbarSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_manyi = Utils.findRequiredViewAsType(source, R.id.ll_manyi, "field 'll_manyi'", LinearLayout.class);
    target.rg_manyi = Utils.findRequiredViewAsType(source, R.id.rg_manyi, "field 'rg_manyi'", RadioGroup.class);
    target.rb_manyi_0 = Utils.findRequiredViewAsType(source, R.id.rb_manyi_0, "field 'rb_manyi_0'", RadioButton.class);
    target.rb_manyi_1 = Utils.findRequiredViewAsType(source, R.id.rb_manyi_1, "field 'rb_manyi_1'", RadioButton.class);
    target.rb_manyi_2 = Utils.findRequiredViewAsType(source, R.id.rb_manyi_2, "field 'rb_manyi_2'", RadioButton.class);
    target.ll_complete = Utils.findRequiredViewAsType(source, R.id.ll_complete, "field 'll_complete'", LinearLayout.class);
    target.tv_complete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tv_complete'", TextView.class);
    target.textView6 = Utils.findRequiredViewAsType(source, R.id.textView6, "field 'textView6'", TextView.class);
    target.ll_handle_photo = Utils.findRequiredViewAsType(source, R.id.ll_handle_photo, "field 'll_handle_photo'", LinearLayout.class);
    // The back button is looked up only for its click listener; no field receives it.
    view = Utils.findRequiredView(source, R.id.img_toolbar_back, "method 'onClick'");
    viewToolbarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvNewsPic = null;
    target.tvNewsContent = null;
    target.tvNewsCreatTimes = null;
    target.tvEvenLocation = null;
    target.tvDetail = null;
    target.tvVedioTime = null;
    target.imgPlayVedio = null;
    target.tvVoideShow = null;
    target.llPlayVedio = null;
    target.tvEvenContent = null;
    target.imgEventPic = null;
    target.llLoaction = null;
    target.tvToolbarTitle = null;
    target.tv_toolbar_setting = null;
    target.ll_manyi = null;
    target.rg_manyi = null;
    target.rb_manyi_0 = null;
    target.rb_manyi_1 = null;
    target.rb_manyi_2 = null;
    target.ll_complete = null;
    target.tv_complete = null;
    target.textView6 = null;
    target.ll_handle_photo = null;

    // Removing the listeners drops the views' references to the activity, which each anonymous
    // listener holds through target.
    viewPlayVedio.setOnClickListener(null);
    viewPlayVedio = null;
    viewEventPic.setOnClickListener(null);
    viewEventPic = null;
    viewLoaction.setOnClickListener(null);
    viewLoaction = null;
    viewToolbarSetting.setOnClickListener(null);
    viewToolbarSetting = null;
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;

    this.target = null;
  }
}
