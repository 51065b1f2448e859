/*
 * Connects LoginActivity's annotated fields and onClick handler to its layout. The constructor
 * looks up each id in the source view and assigns it to the target's field. A required view that
 * is missing makes ButterKnife throw with the quoted field description. Three views get debounced
 * click listeners that all call target.onClick, and those views are kept so unbind can detach the
 * listeners. unbind clears every field and listener and can run only once.
 */
package cn.dalravia.lqt.mvp.login;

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

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener that the constructor attached.
   */
  private View rememberView;

  private View forgetView;

  private View loginView;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mEtLoginAccount = Utils.findRequiredViewAsType(source, R.id.et_login_account, "field 'mEtLoginAccount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_login_remember, "field 'mLlLoginRemember' and method 'onClick'");
    target.mLlLoginRemember = Utils.castView(view, R.id.ll_login_remember, "field 'mLlLoginRemember'", LinearLayout.class);
    rememberView = view;
    // DebouncingOnClickListener drops repeated taps that arrive before the previous click has
    // settled, so one quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEtLoginPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'mEtLoginPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_login_forget, "field 'mTvLoginForget' and method 'onClick'");
    target.mTvLoginForget = Utils.castView(view, R.id.tv_login_forget, "field 'mTvLoginForget'", TextView.class);
    forgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_login, "field 'mTvLoginLogin' and method 'onClick'");
    target.mTvLoginLogin = Utils.castView(view, R.id.tv_login_login, "field 'mTvLoginLogin'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvLoginBottom = Utils.findRequiredViewAsType(source, R.id.tv_login_bottom, "field 'mTvLoginBottom'", TextView.class);
    target.mCbLoginRemember = Utils.findRequiredViewAsType(source, R.id.cb_login_remember, "field 'mCbLoginRemember'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, which makes double unbinding visible instead
    // of silent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtLoginAccount = null;
    target.mLlLoginRemember = null;
    target.mEtLoginPassword = null;
    target.mTvLoginForget = null;
    target.mTvLoginLogin = null;
    target.mTvLoginBottom = null;
    target.mCbLoginRemember = null;

    // Listeners are removed here because the views would otherwise keep references to the target
    // through the anonymous classes.
    rememberView.setOnClickListener(null);
    rememberView = null;
    forgetView.setOnClickListener(null);
    forgetView = null;
    loginView.setOnClickListener(null);
    loginView = null;

    this.target = null;
  }
}
