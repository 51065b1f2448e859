/*
 * ButterKnife binder for MessageFragment. The fragment has no bound fields, so the constructor
 * only finds the five message rows in source and points each one at the fragment's onClick(View).
 * It keeps a reference to each row only so that unbind can detach the five listeners. unbind
 * throws if called twice and leaves the target's fields alone, since none were set.
 */
package cn.dalravia.lqt.mvp.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvitro.apps.R;

public class MessageFragment_ViewBinding<T extends MessageFragment> implements Unbinder {
  protected T target;

  private View viewRlMessageLocal;

  private View viewRlMessageStay;

  private View viewRlMessageCompany;

  private View viewRlMessageVehicles;

  private View viewRlMessageNonVehicles;

  @UiThread
  public MessageFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if a row id is missing from the layout, and the quoted text names
    // the method in that error.
    view = Utils.findRequiredView(source, R.id.rl_message_local, "method 'onClick'");
    viewRlMessageLocal = view;
    // Each row's listener passes the tapped view along, so onClick can tell the rows apart by view
    // id. DebouncingOnClickListener ignores further clicks until a runnable it posts has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_message_stay, "method 'onClick'");
    viewRlMessageStay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_message_company, "method 'onClick'");
    viewRlMessageCompany = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_message_vehicles, "method 'onClick'");
    viewRlMessageVehicles = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_message_non_vehicles, "method 'onClick'");
    viewRlMessageNonVehicles = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    // Each listener is detached before its reference is dropped, so the rows stop calling into the
    // fragment after unbind.
    viewRlMessageLocal.setOnClickListener(null);
    viewRlMessageLocal = null;
    viewRlMessageStay.setOnClickListener(null);
    viewRlMessageStay = null;
    viewRlMessageCompany.setOnClickListener(null);
    viewRlMessageCompany = null;
    viewRlMessageVehicles.setOnClickListener(null);
    viewRlMessageVehicles = null;
    viewRlMessageNonVehicles.setOnClickListener(null);
    viewRlMessageNonVehicles = null;

    // Clearing target last means a second unbind reaches the null check above and throws.
    this.target = null;
  }
}
