/*
 * Connects RegisterActivity to its layout for ButterKnife. It assigns seven views to the
 * activity's fields and sends clicks on the code button and the submit button to target.onClick. A
 * missing id or wrong view type throws at construction. unbind detaches both listeners, nulls the
 * fields and throws if called a second time.
 */
package com.renvitro.apps.mvp.login;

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

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the two click listeners.
   */
  private View registerCodeView;
  private View commitView;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleBarRegister = Utils.findRequiredViewAsType(source, R.id.title_bar_register, "field 'titleBarRegister'", MyToolBarView.class);
    view = Utils.findRequiredView(source, R.id.tv_activity_register_code, "field 'tvActivityRegisterCode' and method 'onClick'");
    target.tvActivityRegisterCode = Utils.castView(view, R.id.tv_activity_register_code, "field 'tvActivityRegisterCode'", TextView.class);
    registerCodeView = view;
    // Debounced, so rapid repeat taps on the code button are dropped before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etActivityRegisterCode = Utils.findRequiredViewAsType(source, R.id.et_activity_register_code, "field 'etActivityRegisterCode'", EditText.class);
    target.etActivityRegisterNpassword = Utils.findRequiredViewAsType(source, R.id.et_activity_register_npassword, "field 'etActivityRegisterNpassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_activity_register_commit, "field 'btActivityRegisterCommit' and method 'onClick'");
    target.btActivityRegisterCommit = Utils.castView(view, R.id.bt_activity_register_commit, "field 'btActivityRegisterCommit'", TextView.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etActivityRegisterPhone = Utils.findRequiredViewAsType(source, R.id.et_activity_register_phone, "field 'etActivityRegisterPhone'", EditText.class);
    target.etActivityRegisterReferee = Utils.findRequiredViewAsType(source, R.id.et_activity_register_referee, "field 'etActivityRegisterReferee'", EditText.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBarRegister = null;
    target.tvActivityRegisterCode = null;
    target.etActivityRegisterCode = null;
    target.etActivityRegisterNpassword = null;
    target.btActivityRegisterCommit = null;
    target.etActivityRegisterPhone = null;
    target.etActivityRegisterReferee = null;

    registerCodeView.setOnClickListener(null);
    registerCodeView = null;
    commitView.setOnClickListener(null);
    commitView = null;

    this.target = null;
  }
}
