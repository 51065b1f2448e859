/*
 * Connects the five views of one product row, the image and four text views, to the holder's
 * fields, and disconnects them on request. In the constructor, each view is looked up by id and
 * cast to its declared type, and the lookup fails at once if a view is absent. After unbind, every
 * field and the target are null, and the instance cannot be used again.
 */
package com.renvitro.apps.mvp.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitro.apps.R;
import cn.dalravia.lqt.weight.RoundAngleImageView;

public class CommodityAdapter$MyViewHolder_ViewBinding<T extends CommodityAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CommodityAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivCommodityItemHead = Utils.findRequiredViewAsType(source, R.id.iv_commodity_item_head, "field 'ivCommodityItemHead'", RoundAngleImageView.class);
    target.tvCommodityItemName = Utils.findRequiredViewAsType(source, R.id.tv_commodity_item_name, "field 'tvCommodityItemName'", TextView.class);
    target.tvCommodityItemStore = Utils.findRequiredViewAsType(source, R.id.tv_commodity_item_store, "field 'tvCommodityItemStore'", TextView.class);
    target.tvCommodityItemPoints = Utils.findRequiredViewAsType(source, R.id.tv_commodity_item_points, "field 'tvCommodityItemPoints'", TextView.class);
    target.tvCommodityItemPrice = Utils.findRequiredViewAsType(source, R.id.tv_commodity_item_price, "field 'tvCommodityItemPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of unbind, so a repeated call stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCommodityItemHead = null;
    target.tvCommodityItemName = null;
    target.tvCommodityItemStore = null;
    target.tvCommodityItemPoints = null;
    target.tvCommodityItemPrice = null;

    this.target = null;
  }
}
