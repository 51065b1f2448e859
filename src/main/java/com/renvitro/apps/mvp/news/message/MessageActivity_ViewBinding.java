/*
 * Binds MessageActivity's views. The constructor finds the title bar and stores it in the
 * activity's tbMessage field, then finds the five message rows and gives each one a debouncing
 * click listener that calls the activity's onClick. unbind reverses this by clearing the field,
 * detaching each listener and dropping the row references, and it may run only once per binding.
 */
package com.renvitro.apps.mvp.news.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvitro.apps.R;
import com.renvitro.apps.weight.MyToolBarView;

public class MessageActivity_ViewBinding<T extends MessageActivity> implements Unbinder {
  /**
   * target is non-null from construction until unbind, and unbind uses null as the sign that
   * bindings were already cleared.
   */
  protected T target;

  private View viewMessageLocal;

  private View viewMessageStay;

  private View viewMessageCompany;

  private View viewMessageVehicles;

  private View viewMessageNonVehicles;

  @UiThread
  public MessageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a MyToolBarView; the
    // quoted text names the field in that error.
    target.tbMessage = Utils.findRequiredViewAsType(source, R.id.title_bar_mine, "field 'tbMessage'", MyToolBarView.class);
    viewMessageLocal = Utils.findRequiredView(source, R.id.rl_message_local, "method 'onClick'");
    // DebouncingOnClickListener ignores repeat clicks fired in quick succession, so a fast double
    // tap reaches onClick once.
    viewMessageLocal.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewMessageStay = Utils.findRequiredView(source, R.id.rl_message_stay, "method 'onClick'");
    viewMessageStay.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewMessageCompany = Utils.findRequiredView(source, R.id.rl_message_company, "method 'onClick'");
    viewMessageCompany.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewMessageVehicles = Utils.findRequiredView(source, R.id.rl_message_vehicles, "method 'onClick'");
    viewMessageVehicles.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewMessageNonVehicles = Utils.findRequiredView(source, R.id.rl_message_non_vehicles, "method 'onClick'");
    viewMessageNonVehicles.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here instead of calling setOnClickListener on row fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbMessage = null;

    // Each listener is removed before its reference is dropped, so the row no longer holds the
    // anonymous listener that refers to the activity.
    viewMessageLocal.setOnClickListener(null);
    viewMessageLocal = null;
    viewMessageStay.setOnClickListener(null);
    viewMessageStay = null;
    viewMessageCompany.setOnClickListener(null);
    viewMessageCompany = null;
    viewMessageVehicles.setOnClickListener(null);
    viewMessageVehicles = null;
    viewMessageNonVehicles.setOnClickListener(null);
    viewMessageNonVehicles = null;

    this.target = null;
  }
}
