/*
 * Binds the commodity exchange screen's views to fields of the target activity and wires three of
 * them to its single onClick handler. The constructor looks up each view by id in the source view,
 * casts it and stores it on the target. The phone-book icon, the exchange button and the code
 * button also get a debounced click listener and are kept in private fields. unbind must run once
 * after that: it clears every target field, detaches the three listeners and drops the target, and
 * a second call throws.
 */
package com.renvitro.apps.mvp.personal.pointsmall.commoditydetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvitro.apps.R;
import com.renvitro.apps.weight.MyToolBarView;

/**
 * Description:商品兑换界面
 */

public class CommodityExchangeActivity_ViewBinding<T extends CommodityExchangeActivity> implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Clicked views are kept only so that unbind can remove their listeners after the target's
   * fields are cleared.
   */
  private View phoneBookIconView;
  private View exchangeButtonView;
  private View codeButtonView;

  @UiThread
  public CommodityExchangeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.titleBarExchange = Utils.findRequiredViewAsType(source, R.id.title_bar_exchange, "field 'titleBarExchange'", MyToolBarView.class);
    target.etCommodityExchangePhone = Utils.findRequiredViewAsType(source, R.id.et_commodity_exchange_phone, "field 'etCommodityExchangePhone'", EditText.class);

    // Looked up as a plain View first so the same instance can both be cast into the typed field
    // and receive the click listener; the description string is what a missing-id error reports.
    View phoneBookIconViewTemp = Utils.findRequiredView(source, R.id.iv_commodity_exchange_phone_book, "field 'ivCommodityExchangePhoneBook' and method 'onClick'");
    target.ivCommodityExchangePhoneBook = Utils.castView(phoneBookIconViewTemp, R.id.iv_commodity_exchange_phone_book, "field 'ivCommodityExchangePhoneBook'", ImageView.class);
    phoneBookIconView = phoneBookIconViewTemp;
    // The debouncing listener drops rapid repeat taps, and every bound click goes to the same
    // target.onClick, which must tell the views apart by id.
    phoneBookIconViewTemp.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });

    target.llCommodityExchangeNophone = Utils.findRequiredViewAsType(source, R.id.ll_commodity_exchange_nophone, "field 'llCommodityExchangeNophone'", LinearLayout.class);

    View exchangeButtonViewTemp = Utils.findRequiredView(source, R.id.bt_commodity_exchange, "field 'btCommodityExchange' and method 'onClick'");
    target.btCommodityExchange = Utils.castView(exchangeButtonViewTemp, R.id.bt_commodity_exchange, "field 'btCommodityExchange'", TextView.class);
    exchangeButtonView = exchangeButtonViewTemp;
    exchangeButtonViewTemp.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });

    target.llCommodityExchangeCode = Utils.findRequiredViewAsType(source, R.id.ll_commodity_exchange_code, "field 'llCommodityExchangeCode'", LinearLayout.class);
    target.etCommodityExchangeCode = Utils.findRequiredViewAsType(source, R.id.et_commodity_exchange_code, "field 'etCommodityExchangeCode'", EditText.class);

    View codeButtonViewTemp = Utils.findRequiredView(source, R.id.tv_commodity_exchange_code, "field 'tvCommodityExchangeCode' and method 'onClick'");
    target.tvCommodityExchangeCode = Utils.castView(codeButtonViewTemp, R.id.tv_commodity_exchange_code, "field 'tvCommodityExchangeCode'", TextView.class);
    codeButtonView = codeButtonViewTemp;
    codeButtonViewTemp.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is null only after a completed one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBarExchange = null;
    target.etCommodityExchangePhone = null;
    target.ivCommodityExchangePhoneBook = null;
    target.llCommodityExchangeNophone = null;
    target.btCommodityExchange = null;
    target.llCommodityExchangeCode = null;
    target.etCommodityExchangeCode = null;
    target.tvCommodityExchangeCode = null;

    // Removing the listeners releases the anonymous listener objects, which hold the activity
    // through the captured target.
    phoneBookIconView.setOnClickListener(null);
    phoneBookIconView = null;
    exchangeButtonView.setOnClickListener(null);
    exchangeButtonView = null;
    codeButtonView.setOnClickListener(null);
    codeButtonView = null;

    this.target = null;
  }
}
