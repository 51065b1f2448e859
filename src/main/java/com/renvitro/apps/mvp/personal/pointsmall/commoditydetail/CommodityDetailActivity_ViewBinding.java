/*
 * Looks up every view the detail activity's annotated fields need in a given root view, and fails
 * if a view is missing or has the wrong type. Clicks on the image and on the exchange view go to
 * the activity's onClick through debouncing listeners. The target and the two clickable views are
 * kept so that unbind can null the activity's fields and detach those listeners. unbind works only
 * once: a second call finds target already null and throws.
 */
package com.renvitro.apps.mvp.personal.pointsmall.commoditydetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvitro.apps.R;
import com.renvitro.apps.weight.MyToolBarView;

public class CommodityDetailActivity_ViewBinding<T extends CommodityDetailActivity> implements Unbinder {
  /**
   * Held so unbind can clear its fields; once it is null, the bindings count as cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View ivCommodityDetailView;

  private View tvCommodityDetailExchangeView;

  @UiThread
  public CommodityDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleBarMine = Utils.findRequiredViewAsType(source, R.id.title_bar_mine, "field 'titleBarMine'", MyToolBarView.class);
    // The description string appears in the exception message if the view is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.iv_commodity_detail, "field 'ivCommodityDetail' and method 'onClick'");
    target.ivCommodityDetail = Utils.castView(view, R.id.iv_commodity_detail, "field 'ivCommodityDetail'", ImageView.class);
    ivCommodityDetailView = view;
    // Filters out rapid repeated clicks before forwarding to the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvCommodityDetailPoints = Utils.findRequiredViewAsType(source, R.id.tv_commodity_detail_points, "field 'tvCommodityDetailPoints'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_commodity_detail_exchange, "field 'tvCommodityDetailExchange' and method 'onClick'");
    target.tvCommodityDetailExchange = Utils.castView(view, R.id.tv_commodity_detail_exchange, "field 'tvCommodityDetailExchange'", TextView.class);
    tvCommodityDetailExchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvCommodityLimit = Utils.findRequiredViewAsType(source, R.id.tv_commodity_limit, "field 'tvCommodityLimit'", TextView.class);
    target.tvCommodityStore = Utils.findRequiredViewAsType(source, R.id.tv_commodity_store, "field 'tvCommodityStore'", TextView.class);
    target.tvCommodityMarketPrice = Utils.findRequiredViewAsType(source, R.id.tv_commodity_market_price, "field 'tvCommodityMarketPrice'", TextView.class);
    target.tvCommodityDesc = Utils.findRequiredViewAsType(source, R.id.tv_commodity_desc, "field 'tvCommodityDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call ends here with an exception instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBarMine = null;
    target.ivCommodityDetail = null;
    target.tvCommodityDetailPoints = null;
    target.tvCommodityDetailExchange = null;
    target.tvCommodityLimit = null;
    target.tvCommodityStore = null;
    target.tvCommodityMarketPrice = null;
    target.tvCommodityDesc = null;

    // Removing the listeners drops the views' references to the anonymous listeners that point at
    // the activity.
    ivCommodityDetailView.setOnClickListener(null);
    ivCommodityDetailView = null;
    tvCommodityDetailExchangeView.setOnClickListener(null);
    tvCommodityDetailExchangeView = null;

    this.target = null;
  }
}
