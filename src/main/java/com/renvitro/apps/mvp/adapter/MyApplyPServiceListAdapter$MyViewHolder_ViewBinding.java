/*
 * Connects the four TextView fields of a service-application row holder to the views of an
 * inflated row, and later disconnects them. The constructor finds each view by id in the source
 * view and stores it in the holder. unbind nulls those fields and then the target, so each binding
 * can be unbound only once.
 */
package com.renvitro.apps.mvp.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitro.apps.R;

public class MyApplyPServiceListAdapter$MyViewHolder_ViewBinding<T extends MyApplyPServiceListAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyApplyPServiceListAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the source view or the view is not a TextView,
    // and the message names the field.
    target.tvPointsItemName = Utils.findRequiredViewAsType(source, R.id.tv_points_item_name, "field 'tvPointsItemName'", TextView.class);
    target.tv_points_item_content = Utils.findRequiredViewAsType(source, R.id.tv_points_item_content, "field 'tv_points_item_content'", TextView.class);
    target.tv_points_item_state = Utils.findRequiredViewAsType(source, R.id.tv_points_item_state, "field 'tv_points_item_state'", TextView.class);
    target.tvPointsItemTime = Utils.findRequiredViewAsType(source, R.id.tv_points_item_time, "field 'tvPointsItemTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeat call fails here, because the first call cleared the target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPointsItemName = null;
    target.tv_points_item_content = null;
    target.tv_points_item_state = null;
    target.tvPointsItemTime = null;

    this.target = null;
  }
}
