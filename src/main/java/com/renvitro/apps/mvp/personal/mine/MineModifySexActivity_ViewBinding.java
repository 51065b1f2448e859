/*
 * Connects the activity's annotated fields and its onClick handler to views in a layout, and
 * undoes that link in unbind. The constructor looks up each required view by ID in source and
 * casts it to the field's type. It keeps the save button's view so its click listener can be
 * removed later. unbind clears every field and that listener, and a second call throws.
 */
package com.renvitro.apps.mvp.personal.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvitro.apps.R;
import com.renvitro.apps.weight.MyToolBarView;

public class MineModifySexActivity_ViewBinding<T extends MineModifySexActivity> implements Unbinder {
  protected T target;

  private View btMineModifySexView;

  @UiThread
  public MineModifySexActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the ID is missing or the view has the wrong type. The
    // quoted text names the field in that error.
    target.titleBarMineModify = Utils.findRequiredViewAsType(source, R.id.title_bar_mine_modify, "field 'titleBarMineModify'", MyToolBarView.class);
    view = Utils.findRequiredView(source, R.id.bt_mine_modify_sex, "field 'btMineModifySex' and method 'onClick'");
    target.btMineModifySex = Utils.castView(view, R.id.bt_mine_modify_sex, "field 'btMineModifySex'", TextView.class);
    btMineModifySexView = view;
    // The debouncing listener drops repeated taps that arrive before it re-enables itself on the
    // main thread. This stops a double tap from sending two save requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.rgMineModifySex = Utils.findRequiredViewAsType(source, R.id.rg_mine_modify_sex, "field 'rgMineModifySex'", RadioGroup.class);
    target.rbMineModifySexMan = Utils.findRequiredViewAsType(source, R.id.rb_mine_modify_sex_man, "field 'rbMineModifySexMan'", RadioButton.class);
    target.rbMineModifySexWoman = Utils.findRequiredViewAsType(source, R.id.rb_mine_modify_sex_woman, "field 'rbMineModifySexWoman'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBarMineModify = null;
    target.btMineModifySex = null;
    target.rgMineModifySex = null;
    target.rbMineModifySexMan = null;
    target.rbMineModifySexWoman = null;

    // Removing the listener stops the button from keeping a reference to the activity.
    btMineModifySexView.setOnClickListener(null);
    btMineModifySexView = null;

    this.target = null;
  }
}
