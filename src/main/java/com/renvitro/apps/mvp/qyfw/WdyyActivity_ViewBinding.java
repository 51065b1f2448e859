/*
 * Binds the WdyyActivity layout onto its fields and sends clicks on the feedback view to the
 * activity's onClick(View), through a debouncing listener that ignores repeat taps until the first
 * one is handled. Every lookup is required, so a layout lacking one of the ids throws while
 * binding. unbind clears the eight fields, detaches the one listener and nulls the target, and
 * throws IllegalStateException if called again.
 */
package com.renvitro.apps.mvp.qyfw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvitro.apps.R;
import com.renvitro.apps.weight.MyToolBarView;

public class WdyyActivity_ViewBinding<T extends WdyyActivity> implements Unbinder {
  protected T target;

  /**
   * Kept separately so that unbind can still detach the listener after target.feedbackBut has been
   * nulled.
   */
  private View viewFeedbackBut;

  @UiThread
  public WdyyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tbEvenStateList = Utils.findRequiredViewAsType(source, R.id.tb_even_state_list, "field 'tbEvenStateList'", MyToolBarView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
    target.tvPersonalFeedback = Utils.findRequiredViewAsType(source, R.id.tv_personal_feedback, "field 'tvPersonalFeedback'", TextView.class);
    target.etPersonalFeedback = Utils.findRequiredViewAsType(source, R.id.et_personal_feedback, "field 'etPersonalFeedback'", EditText.class);
    target.etBackAdvice = Utils.findRequiredViewAsType(source, R.id.et_back_advice, "field 'etBackAdvice'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_personal_feedback, "field 'feedbackBut' and method 'onClick'");
    // Its click reaches the bt_personal_feedback case of onClick, which checks the input and
    // submits the feedback.
    target.feedbackBut = Utils.castView(view, R.id.bt_personal_feedback, "field 'feedbackBut'", TextView.class);
    viewFeedbackBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back_advice, "field 'llBack'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Stops a second unbind before it touches the released target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbEvenStateList = null;
    target.webView = null;
    target.pbProgress = null;
    target.tvPersonalFeedback = null;
    target.etPersonalFeedback = null;
    target.etBackAdvice = null;
    target.feedbackBut = null;
    target.llBack = null;

    viewFeedbackBut.setOnClickListener(null);
    viewFeedbackBut = null;

    this.target = null;
  }
}
