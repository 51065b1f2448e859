/*
 * Connects LoginActivity to its layout for ButterKnife. The constructor looks up each annotated
 * view in source and assigns it to the matching field of target. It routes the five clickable
 * views to target.onClick, which tells them apart by view id. It keeps its own references to those
 * five views so unbind can detach their listeners. unbind then clears all twelve fields and
 * target, and a second call throws.
 */
package com.renvitro.apps.mvp.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvitro.apps.R;
import com.renvitro.apps.weight.MyToolBarView2;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * These mirror the five click targets. They let unbind remove listeners after the activity's own
   * fields have already been nulled.
   */
  private View loginButtonView;
  private View registerView;
  private View forgetView;
  private View forgetCodeView;
  private View lqyView;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id throws IllegalStateException quoting the given description, so a layout that
    // drops a view fails at bind time instead of later with a null field.
    target.etActivityLoginAccount = Utils.findRequiredViewAsType(source, R.id.et_activity_login_account, "field 'etActivityLoginAccount'", EditText.class);
    target.etActivityLoginPassword = Utils.findRequiredViewAsType(source, R.id.et_activity_login_password, "field 'etActivityLoginPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_activity_login_login, "field 'btActivityLoginLogin' and method 'onClick'");
    // castView throws IllegalStateException if the found view is not a TextView.
    target.btActivityLoginLogin = Utils.castView(view, R.id.bt_activity_login_login, "field 'btActivityLoginLogin'", TextView.class);
    loginButtonView = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that arrive before its re-enable post
    // runs, so a double tap on login starts one login.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activity_login_register, "field 'tvActivityLoginRegister' and method 'onClick'");
    target.tvActivityLoginRegister = Utils.castView(view, R.id.tv_activity_login_register, "field 'tvActivityLoginRegister'", TextView.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activity_login_forget, "field 'tvActivityLoginForget' and method 'onClick'");
    target.tvActivityLoginForget = Utils.castView(view, R.id.tv_activity_login_forget, "field 'tvActivityLoginForget'", TextView.class);
    forgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleBarRegister = Utils.findRequiredViewAsType(source, R.id.title_bar_register, "field 'titleBarRegister'", MyToolBarView2.class);
    target.etActivityForgetCode = Utils.findRequiredViewAsType(source, R.id.et_activity_forget_code, "field 'etActivityForgetCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_activity_forget_code, "field 'tvActivityForgetCode' and method 'onClick'");
    target.tvActivityForgetCode = Utils.castView(view, R.id.tv_activity_forget_code, "field 'tvActivityForgetCode'", TextView.class);
    forgetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound as a plain View, so no cast is done.
    target.vLine = Utils.findRequiredView(source, R.id.v_commodity_exchange_code, "field 'vLine'");
    target.llCommodityExchangeCode = Utils.findRequiredViewAsType(source, R.id.ll_commodity_exchange_code, "field 'llCommodityExchangeCode'", LinearLayout.class);
    target.cbLoginLqy = Utils.findRequiredViewAsType(source, R.id.cb_login_lqy, "field 'cbLoginLqy'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ll_login_lqy, "field 'llLoginYqy' and method 'onClick'");
    target.llLoginYqy = Utils.castView(view, R.id.ll_login_lqy, "field 'llLoginYqy'", LinearLayout.class);
    lqyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means bindings were already cleared, so a repeated unbind fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etActivityLoginAccount = null;
    target.etActivityLoginPassword = null;
    target.btActivityLoginLogin = null;
    target.tvActivityLoginRegister = null;
    target.tvActivityLoginForget = null;
    target.titleBarRegister = null;
    target.etActivityForgetCode = null;
    target.tvActivityForgetCode = null;
    target.vLine = null;
    target.llCommodityExchangeCode = null;
    target.cbLoginLqy = null;
    target.llLoginYqy = null;

    // Listeners are detached through the stored views because the target fields were just set to
    // null.
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    forgetView.setOnClickListener(null);
    forgetView = null;
    forgetCodeView.setOnClickListener(null);
    forgetCodeView = null;
    lqyView.setOnClickListener(null);
    lqyView = null;

    this.target = null;
  }
}
