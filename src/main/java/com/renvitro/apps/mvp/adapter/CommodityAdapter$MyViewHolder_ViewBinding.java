package com.renvitro.apps.mvp.adapter;

import android.support.annotation.am;
import android.support.annotation.i;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitro.apps.R;
import com.renvitro.apps.weight.RoundAngleImageView;

/**
 * Binds the five commodity holder view fields by resource id. unbind clears them so the holder
 * stops referencing the item views.
 */
public class CommodityAdapter$MyViewHolder_ViewBinding<T extends CommodityAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @am
  public CommodityAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivCommodityItemHead = Utils.b(source, R.id.iv_commodity_item_head, "field 'ivCommodityItemHead'", RoundAngleImageView.class);
    target.tvCommodityItemName = Utils.b(source, R.id.tv_commodity_item_name, "field 'tvCommodityItemName'", TextView.class);
    target.tvCommodityItemStore = Utils.b(source, R.id.tv_commodity_item_store, "field 'tvCommodityItemStore'", TextView.class);
    target.tvCommodityItemPoints = Utils.b(source, R.id.tv_commodity_item_points, "field 'tvCommodityItemPoints'", TextView.class);
    target.tvCommodityItemPrice = Utils.b(source, R.id.tv_commodity_item_price, "field 'tvCommodityItemPrice'", TextView.class);
  }

  @Override
  @i
  public void unbind() {
    T target = this.target;
    // Bindings can be cleared only once. The target is set to null at the end of this method, so a
    // second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field is cleared before the target itself is released.
    target.ivCommodityItemHead = null;
    target.tvCommodityItemName = null;
    target.tvCommodityItemStore = null;
    target.tvCommodityItemPoints = null;
    target.tvCommodityItemPrice = null;

    this.target = null;
  }
}
