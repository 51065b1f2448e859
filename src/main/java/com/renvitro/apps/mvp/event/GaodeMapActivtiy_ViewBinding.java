/*
 * Binds the three views of GaodeMapActivtiy by id in the constructor. On unbind it clears those
 * fields and the target reference, so the binding no longer holds the activity's views.
 */
package com.renvitro.apps.mvp.event;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.renvitro.apps.R;
import com.renvitro.apps.weight.MyToolBarView;

public class GaodeMapActivtiy_ViewBinding<T extends GaodeMapActivtiy> implements Unbinder {
  protected T target;

  @UiThread
  public GaodeMapActivtiy_ViewBinding(T target, View source) {
    this.target = target;

    target.tbLocationn = Utils.findRequiredViewAsType(source, R.id.tb_locationn, "field 'tbLocationn'", MyToolBarView.class);
    target.tvLocationMap = Utils.findRequiredViewAsType(source, R.id.tv_location_map, "field 'tvLocationMap'", TextView.class);
    target.loactiovnMap = Utils.findRequiredViewAsType(source, R.id.loactiovn_map, "field 'loactiovnMap'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so unbind must run at most once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbLocationn = null;
    target.tvLocationMap = null;
    target.loactiovnMap = null;

    this.target = null;
  }
}
