/*
 * Assigns ZfgjActivity's six view fields by id from the source view, failing when an id is missing
 * or has the wrong view type. It attaches a debouncing click listener to the feedback button that
 * calls the activity's onClick. unbind nulls the fields, detaches that listener and throws on a
 * second call.
 */
package com.renvitro.apps.mvp.qyfw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvitro.apps.R;
import com.renvitro.apps.weight.MyToolBarView;

public class ZfgjActivity_ViewBinding<T extends ZfgjActivity> implements Unbinder {
  protected T target;

  private View feedbackButton;

  @UiThread
  public ZfgjActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tbEvenStateList = Utils.findRequiredViewAsType(source, R.id.tb_even_state_list, "field 'tbEvenStateList'", MyToolBarView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
    target.tvPersonalFeedback = Utils.findRequiredViewAsType(source, R.id.tv_personal_feedback, "field 'tvPersonalFeedback'", TextView.class);
    target.etPersonalFeedback = Utils.findRequiredViewAsType(source, R.id.et_personal_feedback, "field 'etPersonalFeedback'", EditText.class);
    target.detilTitle = Utils.findRequiredViewAsType(source, R.id.detil_title, "field 'detilTitle'", TextView.class);
    // The button is kept in feedbackButton so that unbind can later remove the listener attached
    // here.
    view = Utils.findRequiredView(source, R.id.bt_personal_feedback, "method 'onClick'");
    feedbackButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The activity's onClick switches on the view id, so this forwarded click lands in the
        // bt_personal_feedback case.
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target at its end, so any repeat call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbEvenStateList = null;
    target.webView = null;
    target.pbProgress = null;
    target.tvPersonalFeedback = null;
    target.etPersonalFeedback = null;
    target.detilTitle = null;

    feedbackButton.setOnClickListener(null);
    feedbackButton = null;

    this.target = null;
  }
}
