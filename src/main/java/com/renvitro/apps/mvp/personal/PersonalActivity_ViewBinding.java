/*
 * Binds the views of the personal-center screen to PersonalActivity through ButterKnife. The
 * constructor finds each view by id and stores it in the activity's field. For nine clickable
 * views (eight rows plus the exit text) it also registers a debounced listener that forwards to
 * the activity's single onClick. unbind reverses this: it nulls the activity fields, detaches each
 * listener through the views kept here, and clears target so that a second unbind throws.
 */
package com.renvitro.apps.mvp.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvitro.apps.R;
import com.renvitro.apps.weight.MyToolBarView;
import cn.dalravia.lqt.weight.RoundAngleImageView;

public class PersonalActivity_ViewBinding<T extends PersonalActivity> implements Unbinder {
  /**
   * Holds the activity until unbind sets it to null; unbind treats null here as "already cleared"
   * and throws.
   */
  protected T target;

  /**
   * This field and the eight below exist only so that unbind can remove the click listeners; the
   * activity keeps its own typed references.
   */
  private View viewPersonalMine;

  private View viewPointsMall;

  private View viewDailySign;

  private View viewAppPromotion;

  private View viewSystemMsg;

  private View viewFeedback;

  private View viewExit;

  private View viewPointsDetail;

  private View viewEvent;

  @UiThread
  public PersonalActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The quoted description is used only in the exception message, naming the field that could
    // not be bound.
    target.titleBarPersonal = Utils.findRequiredViewAsType(source, R.id.title_bar_personal, "field 'titleBarPersonal'", MyToolBarView.class);
    target.ivPersonalMine = Utils.findRequiredViewAsType(source, R.id.iv_personal_mine, "field 'ivPersonalMine'", RoundAngleImageView.class);
    // Clickable views are found once as plain View, because the same object serves both as the
    // typed field and as the listener host.
    view = Utils.findRequiredView(source, R.id.rl_personal_mine, "field 'rlPersonalMine' and method 'onClick'");
    // castView checks the class again and fails with the field name if the layout uses a different
    // widget type.
    target.rlPersonalMine = Utils.castView(view, R.id.rl_personal_mine, "field 'rlPersonalMine'", RelativeLayout.class);
    viewPersonalMine = view;
    // The debounced listener drops a repeated tap that arrives before the previous click has been
    // handled, so a double tap does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same onClick with the tapped view, so PersonalActivity must
        // tell the actions apart by view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_personal_points_mall, "field 'rlPersonalPointsMall' and method 'onClick'");
    target.rlPersonalPointsMall = Utils.castView(view, R.id.rl_personal_points_mall, "field 'rlPersonalPointsMall'", RelativeLayout.class);
    viewPointsMall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_personal_daily_sign, "field 'rlPersonalDailySign' and method 'onClick'");
    target.rlPersonalDailySign = Utils.castView(view, R.id.rl_personal_daily_sign, "field 'rlPersonalDailySign'", RelativeLayout.class);
    viewDailySign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_personal_app_promotion, "field 'rlPersonalAppPromotion' and method 'onClick'");
    target.rlPersonalAppPromotion = Utils.castView(view, R.id.rl_personal_app_promotion, "field 'rlPersonalAppPromotion'", RelativeLayout.class);
    viewAppPromotion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_personal_system_msg, "field 'rlPersonalSystemMsg' and method 'onClick'");
    target.rlPersonalSystemMsg = Utils.castView(view, R.id.rl_personal_system_msg, "field 'rlPersonalSystemMsg'", RelativeLayout.class);
    viewSystemMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_personal_feedback, "field 'rlPersonalFeedback' and method 'onClick'");
    target.rlPersonalFeedback = Utils.castView(view, R.id.rl_personal_feedback, "field 'rlPersonalFeedback'", RelativeLayout.class);
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The exit control is bound as a TextView rather than a RelativeLayout, yet its clicks go to
    // the same onClick.
    view = Utils.findRequiredView(source, R.id.bt_personal_exit, "field 'btPersonalExit' and method 'onClick'");
    target.btPersonalExit = Utils.castView(view, R.id.bt_personal_exit, "field 'btPersonalExit'", TextView.class);
    viewExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views are display-only: they are bound to fields but get no listener, so unbind has
    // nothing to detach for them.
    target.llPersonalMine = Utils.findRequiredViewAsType(source, R.id.ll_personal_mine, "field 'llPersonalMine'", LinearLayout.class);
    target.tvPersonalPointsMall = Utils.findRequiredViewAsType(source, R.id.tv_personal_points_mall, "field 'tvPersonalPointsMall'", TextView.class);
    target.tvPersonalDailySign = Utils.findRequiredViewAsType(source, R.id.tv_personal_daily_sign, "field 'tvPersonalDailySign'", TextView.class);
    target.tvPersonalAppPromotion = Utils.findRequiredViewAsType(source, R.id.tv_personal_app_promotion, "field 'tvPersonalAppPromotion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_personal_points_detail, "field 'rlPersonalPointsDetail' and method 'onClick'");
    target.rlPersonalPointsDetail = Utils.castView(view, R.id.rl_personal_points_detail, "field 'rlPersonalPointsDetail'", RelativeLayout.class);
    viewPointsDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_personal_event, "field 'rlPersonalEvent' and method 'onClick'");
    target.rlPersonalEvent = Utils.castView(view, R.id.rl_personal_event, "field 'rlPersonalEvent'", RelativeLayout.class);
    viewEvent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPersonalLevel = Utils.findRequiredViewAsType(source, R.id.tv_personal_level, "field 'tvPersonalLevel'", TextView.class);
    target.tvPersonalName = Utils.findRequiredViewAsType(source, R.id.tv_personal_name, "field 'tvPersonalName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the activity drop its view references; code that touches them after
    // unbind will see null.
    target.titleBarPersonal = null;
    target.ivPersonalMine = null;
    target.rlPersonalMine = null;
    target.rlPersonalPointsMall = null;
    target.rlPersonalDailySign = null;
    target.rlPersonalAppPromotion = null;
    target.rlPersonalSystemMsg = null;
    target.rlPersonalFeedback = null;
    target.btPersonalExit = null;
    target.llPersonalMine = null;
    target.tvPersonalPointsMall = null;
    target.tvPersonalDailySign = null;
    target.tvPersonalAppPromotion = null;
    target.rlPersonalPointsDetail = null;
    target.rlPersonalEvent = null;
    target.tvPersonalLevel = null;
    target.tvPersonalName = null;

    // Removing each listener breaks the link from the view back to the activity that the anonymous
    // listeners captured.
    viewPersonalMine.setOnClickListener(null);
    viewPersonalMine = null;
    viewPointsMall.setOnClickListener(null);
    viewPointsMall = null;
    viewDailySign.setOnClickListener(null);
    viewDailySign = null;
    viewAppPromotion.setOnClickListener(null);
    viewAppPromotion = null;
    viewSystemMsg.setOnClickListener(null);
    viewSystemMsg = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewExit.setOnClickListener(null);
    viewExit = null;
    viewPointsDetail.setOnClickListener(null);
    viewPointsDetail = null;
    viewEvent.setOnClickListener(null);
    viewEvent = null;

    // Cleared last, so that a failure in the steps above leaves target set.
    this.target = null;
  }
}
