/*
 * Connects a NewsFragment to its inflated layout. The constructor looks up each view by id,
 * assigns it to the matching fragment field, and routes clicks on nine views to the fragment's
 * onClick through debouncing listeners. Each clickable view is also kept in a field here, so
 * unbind can detach its listener. unbind clears every bound fragment field and every listener, and
 * it works only once; a second call throws IllegalStateException.
 */
package com.renvitro.apps.mvp.news.home;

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
import com.renvitro.apps.weight.MyToolBarView;
import com.renvitro.apps.weight.RvScrollView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * T lets the binding also serve subclasses of NewsFragment. target is nulled on unbind and also
 * marks the binding as already cleared.
 */
public class NewsFragment_ViewBinding<T extends NewsFragment> implements Unbinder {
  protected T target;

  /**
   * These are the views that get click listeners, kept so unbind can remove them.
   * ll_people_service has no fragment field, so peopleServiceClick is the only reference to it.
   */
  private View integralQueryClick;
  private View promotionClick;
  private View eventViewClick;
  private View qyfwClick;
  private View redeemClick;
  private View signClick;
  private View newsMoreClick;
  private View policyMoreClick;
  private View peopleServiceClick;

  @UiThread
  public NewsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // If the id is missing or the view has a different type, the lookup fails with an exception
    // whose text names the field.
    target.banner_img = Utils.findRequiredViewAsType(source, R.id.news_banner_img, "field 'banner_img'", BGABanner.class);
    // For clickable views, the lookup and the cast are separate steps, so the same View can be
    // stored and given a listener. The description names both the field and the method for error
    // messages.
    view = Utils.findRequiredView(source, R.id.ll_integral_query, "field 'llIntegralQuery' and method 'onClick'");
    target.llIntegralQuery = Utils.castView(view, R.id.ll_integral_query, "field 'llIntegralQuery'", LinearLayout.class);
    integralQueryClick = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after another, so a rapid double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_app_promotion, "field 'llAppPromotion' and method 'onClick'");
    target.llAppPromotion = Utils.castView(view, R.id.ll_app_promotion, "field 'llAppPromotion'", LinearLayout.class);
    promotionClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_event_view is assigned to llAppQyfw and ll_qy_fw to llEventView, matching the fragment's
    // annotations.
    view = Utils.findRequiredView(source, R.id.ll_event_view, "field 'llAppQyfw' and method 'onClick'");
    target.llAppQyfw = Utils.castView(view, R.id.ll_event_view, "field 'llAppQyfw'", LinearLayout.class);
    eventViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qy_fw, "field 'llEventView' and method 'onClick'");
    target.llEventView = Utils.castView(view, R.id.ll_qy_fw, "field 'llEventView'", LinearLayout.class);
    qyfwClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_redeem, "field 'llRedeem' and method 'onClick'");
    target.llRedeem = Utils.castView(view, R.id.ll_redeem, "field 'llRedeem'", LinearLayout.class);
    redeemClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_lqy_sign, "field 'llLqySign' and method 'onClick'");
    target.llLqySign = Utils.castView(view, R.id.ll_lqy_sign, "field 'llLqySign'", LinearLayout.class);
    signClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_news_more, "field 'tvNewsMore' and method 'onClick'");
    target.tvNewsMore = Utils.castView(view, R.id.tv_news_more, "field 'tvNewsMore'", TextView.class);
    newsMoreClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvNewsList = Utils.findRequiredViewAsType(source, R.id.rv_news_list, "field 'rvNewsList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_policy_more, "field 'tvPolicyMore' and method 'onClick'");
    target.tvPolicyMore = Utils.castView(view, R.id.tv_policy_more, "field 'tvPolicyMore'", TextView.class);
    policyMoreClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvPolicyList = Utils.findRequiredViewAsType(source, R.id.rv_news_policy, "field 'rvPolicyList'", MyRecycleView.class);
    target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'ptrFrameLayout'", PtrClassicFrameLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.news_scrollview, "field 'scrollView'", RvScrollView.class);
    target.myToolBarView = Utils.findRequiredViewAsType(source, R.id.tb_news_top, "field 'myToolBarView'", MyToolBarView.class);
    // Only a click binding is made for this view; no fragment field receives it.
    view = Utils.findRequiredView(source, R.id.ll_people_service, "method 'onClick'");
    peopleServiceClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind stops here instead of failing on a null target further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    // Nulling the fragment's view fields drops its references to the layout while the fragment
    // object remains.
    target.banner_img = null;
    target.llIntegralQuery = null;
    target.llAppPromotion = null;
    target.llAppQyfw = null;
    target.llEventView = null;
    target.llRedeem = null;
    target.llLqySign = null;
    target.tvNewsMore = null;
    target.rvNewsList = null;
    target.tvPolicyMore = null;
    target.rvPolicyList = null;
    target.ptrFrameLayout = null;
    target.scrollView = null;
    target.myToolBarView = null;

    // Each listener holds the target, so it is removed before the view reference is dropped;
    // otherwise the views would keep pointing back to the fragment.
    integralQueryClick.setOnClickListener(null);
    integralQueryClick = null;
    promotionClick.setOnClickListener(null);
    promotionClick = null;
    eventViewClick.setOnClickListener(null);
    eventViewClick = null;
    qyfwClick.setOnClickListener(null);
    qyfwClick = null;
    redeemClick.setOnClickListener(null);
    redeemClick = null;
    signClick.setOnClickListener(null);
    signClick = null;
    newsMoreClick.setOnClickListener(null);
    newsMoreClick = null;
    policyMoreClick.setOnClickListener(null);
    policyMoreClick = null;
    peopleServiceClick.setOnClickListener(null);
    peopleServiceClick = null;

    // Clearing target arms the guard at the top of unbind for any later call.
    this.target = null;
  }
}
