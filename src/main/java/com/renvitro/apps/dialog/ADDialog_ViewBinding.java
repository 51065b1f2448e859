/*
 * Connects an ADDialog to its two views. The constructor looks up the list and the close image by
 * id in the source view and writes them into the dialog's fields. unbind clears both fields and
 * its own target.
 */
package com.renvitro.apps.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitro.apps.R;

public class ADDialog_ViewBinding<T extends ADDialog> implements Unbinder {
  protected T target;

  @UiThread
  public ADDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.rcvAd = Utils.findRequiredViewAsType(source, R.id.rcv_ad, "field 'rcvAd'", RecyclerView.class);
    target.ivDialogSignIknow = Utils.findRequiredViewAsType(source, R.id.iv_dialog_sign_iknow, "field 'ivDialogSignIknow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rcvAd = null;
    target.ivDialogSignIknow = null;

    this.target = null;
  }
}
