/*
 * Connects EventFragment to its layout through ButterKnife. The constructor looks up each view by
 * id, stores it in the fragment's fields and routes taps on the six clickable views to
 * EventFragment.onClick. It keeps its own references to those clickable views so that unbind can
 * remove their listeners and then clear the fragment's fields. unbind works once per binding.
 */
package cn.dalravia.lqt.mvp.event;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.renvitro.apps.R;
import com.renvitro.apps.weight.MyRecycleView;
import com.renvitro.apps.weight.RvScrollView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class EventFragment_ViewBinding<T extends EventFragment> implements Unbinder {
  /**
   * Cleared by unbind; a null value is how a second unbind is detected.
   */
  protected T target;

  /**
   * This field and the next five are held only so unbind can detach the click listeners.
   */
  private View viewDailyPatrol;

  private View viewEventUp;

  private View viewAppPromotion;

  private View viewRedeem;

  private View viewNewsMore;

  private View viewPolicyMore;

  @UiThread
  public EventFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming this field and method if the id is
    // absent from the layout, so every view looked up here must exist in it.
    view = Utils.findRequiredView(source, R.id.ll_daily_patrol, "field 'llDailyPatrol' and method 'onClick'");
    target.llDailyPatrol = Utils.castView(view, R.id.ll_daily_patrol, "field 'llDailyPatrol'", LinearLayout.class);
    viewDailyPatrol = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable task runs on the main
    // thread, so rapid repeated taps reach onClick only once in that window.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_event_up, "field 'llEventUp' and method 'onClick'");
    target.llEventUp = Utils.castView(view, R.id.ll_event_up, "field 'llEventUp'", LinearLayout.class);
    viewEventUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a click handler are looked up and cast in one call.
    target.rvEventList = Utils.findRequiredViewAsType(source, R.id.rv_event_list, "field 'rvEventList'", MyRecycleView.class);
    target.newsScrollview = Utils.findRequiredViewAsType(source, R.id.news_scrollview, "field 'newsScrollview'", RvScrollView.class);
    target.banner_img = Utils.findRequiredViewAsType(source, R.id.news_banner_img, "field 'banner_img'", BGABanner.class);
    view = Utils.findRequiredView(source, R.id.ll_app_promotion, "field 'llAppPromotion' and method 'onClick'");
    target.llAppPromotion = Utils.castView(view, R.id.ll_app_promotion, "field 'llAppPromotion'", LinearLayout.class);
    viewAppPromotion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_redeem, "field 'llRedeem' and method 'onClick'");
    target.llRedeem = Utils.castView(view, R.id.ll_redeem, "field 'llRedeem'", LinearLayout.class);
    viewRedeem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_news_more, "field 'tvNewsMore' and method 'onClick'");
    target.tvNewsMore = Utils.castView(view, R.id.tv_news_more, "field 'tvNewsMore'", TextView.class);
    viewNewsMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rvNewsList = Utils.findRequiredViewAsType(source, R.id.rv_news_list, "field 'rvNewsList'", RecyclerView.class);
    target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'ptrFrameLayout'", PtrClassicFrameLayout.class);
    // tv_policy_more has no field in the fragment; only its click is wired.
    view = Utils.findRequiredView(source, R.id.tv_policy_more, "method 'onClick'");
    viewPolicyMore = view;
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
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llDailyPatrol = null;
    target.llEventUp = null;
    target.rvEventList = null;
    target.newsScrollview = null;
    target.banner_img = null;
    target.llAppPromotion = null;
    target.llRedeem = null;
    target.tvNewsMore = null;
    target.rvNewsList = null;
    target.ptrFrameLayout = null;

    // The anonymous listeners capture the fragment, so removing them stops the views from keeping
    // it reachable.
    viewDailyPatrol.setOnClickListener(null);
    viewDailyPatrol = null;
    viewEventUp.setOnClickListener(null);
    viewEventUp = null;
    viewAppPromotion.setOnClickListener(null);
    viewAppPromotion = null;
    viewRedeem.setOnClickListener(null);
    viewRedeem = null;
    viewNewsMore.setOnClickListener(null);
    viewNewsMore = null;
    viewPolicyMore.setOnClickListener(null);
    viewPolicyMore = null;

    this.target = null;
  }
}
