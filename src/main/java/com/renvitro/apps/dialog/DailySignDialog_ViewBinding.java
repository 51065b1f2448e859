/*
 * Connects a DailySignDialog to its four views. The constructor finds each view by id in the
 * source view, checks its type and writes it into the matching field. unbind sets all four fields
 * and its own target back to null.
 */
package com.renvitro.apps.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitro.apps.R;

public class DailySignDialog_ViewBinding<T extends DailySignDialog> implements Unbinder {
  protected T target;

  @UiThread
  public DailySignDialog_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is not in the source view or the view is not of the stated
    // class, and the error message names the field.
    target.tvDialogSignAdd = Utils.findRequiredViewAsType(source, R.id.tv_dialog_sign_add, "field 'tvDialogSignAdd'", TextView.class);
    target.tvDialogSignPoints = Utils.findRequiredViewAsType(source, R.id.tv_dialog_sign_points, "field 'tvDialogSignPoints'", TextView.class);
    target.tvDialogSignDays = Utils.findRequiredViewAsType(source, R.id.tv_dialog_sign_days, "field 'tvDialogSignDays'", TextView.class);
    target.ivDialogSignIknow = Utils.findRequiredViewAsType(source, R.id.iv_dialog_sign_iknow, "field 'ivDialogSignIknow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here, because the first call has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvDialogSignAdd = null;
    target.tvDialogSignPoints = null;
    target.tvDialogSignDays = null;
    target.ivDialogSignIknow = null;

    this.target = null;
  }
}
