/*
 * Assigns TextActivity's toolbar field from the view tb_news_detail and clears it on unbind.
 */
package com.renvitro.apps.mvp.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitro.apps.R;
import com.renvitro.apps.weight.MyToolBarView;

public class TextActivity_ViewBinding<T extends TextActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TextActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the view is absent or is not a MyToolBarView, so the layout must contain it.
    target.tbTest = Utils.findRequiredViewAsType(source, R.id.tb_news_detail, "field 'tbTest'", MyToolBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding works only once. Clearing target at the end makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbTest = null;

    this.target = null;
  }
}
