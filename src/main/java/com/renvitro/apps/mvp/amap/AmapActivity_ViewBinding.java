/*
 * Binds AmapActivity's annotated view fields from the root view and sends clicks on the sign area
 * to its onClick; unbind undoes both. Each lookup throws an exception naming the field if the id
 * is missing or the view has another type. The activity's fields are null again after unbind.
 */
package com.renvitro.apps.mvp.amap;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.renvitro.apps.R;
import com.renvitro.apps.weight.MyToolBarView;
import cn.dalravia.lqt.weight.RoundCornerImageView;

public class AmapActivity_ViewBinding<T extends AmapActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener from the sign area after the target field is
   * cleared.
   */
  private View rlSignView;

  @UiThread
  public AmapActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tbNewsTop = Utils.findRequiredViewAsType(source, R.id.tb_news_top, "field 'tbNewsTop'", MyToolBarView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mv_amap, "field 'mapView'", MapView.class);
    target.tvAmapLocation = Utils.findRequiredViewAsType(source, R.id.tv_amap_location, "field 'tvAmapLocation'", TextView.class);
    target.ll_amap_bottom_sign = Utils.findRequiredViewAsType(source, R.id.ll_amap_bottom_sign, "field 'll_amap_bottom_sign'", LinearLayout.class);
    target.mIvAmapHead = Utils.findRequiredViewAsType(source, R.id.iv_amap_head, "field 'mIvAmapHead'", RoundCornerImageView.class);
    target.mTvAmapStreetName = Utils.findRequiredViewAsType(source, R.id.tv_amap_street_name, "field 'mTvAmapStreetName'", TextView.class);
    target.mTvAmapStreetGrid = Utils.findRequiredViewAsType(source, R.id.tv_amap_street_grid, "field 'mTvAmapStreetGrid'", TextView.class);
    // One lookup serves both the mRlAmapSign field and the click binding, so the error message
    // names both.
    View view = Utils.findRequiredView(source, R.id.rl_amap_sign, "field 'mRlAmapSign' and method 'onClick'");
    target.mRlAmapSign = Utils.castView(view, R.id.rl_amap_sign, "field 'mRlAmapSign'", RelativeLayout.class);
    rlSignView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // rapid taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbNewsTop = null;
    target.mapView = null;
    target.tvAmapLocation = null;
    target.ll_amap_bottom_sign = null;
    target.mIvAmapHead = null;
    target.mTvAmapStreetName = null;
    target.mTvAmapStreetGrid = null;
    target.mRlAmapSign = null;

    // Removing the listener drops the view's reference to the activity held by the click callback.
    rlSignView.setOnClickListener(null);
    rlSignView = null;

    this.target = null;
  }
}
