/*
 * Binds MineModifyActivity's four annotated fields to views of its layout. It sends taps on the
 * submit view, through a debouncing listener, to the target's no-argument onClick. unbind nulls
 * the fields, removes that listener and clears the target, and a second call throws.
 */
package com.renvitro.apps.mvp.personal.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvitro.apps.R;
import com.renvitro.apps.weight.MyToolBarView;

public class MineModifyActivity_ViewBinding<T extends MineModifyActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener, which holds the target, after btMineModify has been
   * nulled.
   */
  private View submitClickView;

  @UiThread
  public MineModifyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.titleBarMineModify = Utils.findRequiredViewAsType(source, R.id.title_bar_mine_modify, "field 'titleBarMineModify'", MyToolBarView.class);
    target.etMineModify = Utils.findRequiredViewAsType(source, R.id.et_mine_modify, "field 'etMineModify'", EditText.class);
    // Looked up once and used for both the field and the listener; a missing id throws with the
    // quoted description.
    View view = Utils.findRequiredView(source, R.id.bt_mine_modify, "field 'btMineModify' and method 'onClick'");
    target.btMineModify = Utils.castView(view, R.id.bt_mine_modify, "field 'btMineModify'", TextView.class);
    submitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.tvMineModify = Utils.findRequiredViewAsType(source, R.id.tv_mine_modify, "field 'tvMineModify'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBarMineModify = null;
    target.etMineModify = null;
    target.btMineModify = null;
    target.tvMineModify = null;

    submitClickView.setOnClickListener(null);
    submitClickView = null;
    this.target = null;
  }
}
