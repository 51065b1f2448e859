/*
 * Binds the four views of the promotion screen (toolbar, QR image, count text and code text) into
 * PromotionActivity's fields by id, throwing if any is missing or of the wrong class. No listeners
 * are set here, and unbind only nulls those fields and target.
 */
package com.renvitro.apps.mvp.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitro.apps.R;
import com.renvitro.apps.weight.MyToolBarView;

public class PromotionActivity_ViewBinding<T extends PromotionActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PromotionActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBarPromotion = Utils.findRequiredViewAsType(source, R.id.title_bar_promotion, "field 'titleBarPromotion'", MyToolBarView.class);
    target.ivPromotion = Utils.findRequiredViewAsType(source, R.id.iv_promotion, "field 'ivPromotion'", ImageView.class);
    target.tvPromotionCounts = Utils.findRequiredViewAsType(source, R.id.tv_promotion_counts, "field 'tvPromotionCounts'", TextView.class);
    target.tvPromotionNumber = Utils.findRequiredViewAsType(source, R.id.tv_promotion_number, "field 'tvPromotionNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding a second time throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBarPromotion = null;
    target.ivPromotion = null;
    target.tvPromotionCounts = null;
    target.tvPromotionNumber = null;

    this.target = null;
  }
}
