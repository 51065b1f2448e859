/*
 * Connects a YjjyActivity to its views. The constructor finds the five annotated fields by id,
 * casting each to its declared type, and sends clicks on the bt_personal_feedback button to the
 * activity's onClick. unbind clears those fields, detaches the button's listener and then drops
 * the target, so a second call throws IllegalStateException.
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

public class YjjyActivity_ViewBinding<T extends YjjyActivity> implements Unbinder {
  protected T target;

  private View btPersonalFeedbackView;

  @UiThread
  public YjjyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tbEvenStateList = Utils.findRequiredViewAsType(source, R.id.tb_even_state_list, "field 'tbEvenStateList'", MyToolBarView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
    target.tvPersonalFeedback = Utils.findRequiredViewAsType(source, R.id.tv_personal_feedback, "field 'tvPersonalFeedback'", TextView.class);
    target.etPersonalFeedback = Utils.findRequiredViewAsType(source, R.id.et_personal_feedback, "field 'etPersonalFeedback'", EditText.class);
    // The button is required as well: a missing id throws, with the bound method named in the
    // message. The view is kept so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.bt_personal_feedback, "method 'onClick'");
    btPersonalFeedbackView = view;
    // The debouncing listener ignores taps that follow each other too closely, which helps keep a
    // double tap from starting two submissions.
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

    target.tbEvenStateList = null;
    target.webView = null;
    target.pbProgress = null;
    target.tvPersonalFeedback = null;
    target.etPersonalFeedback = null;
    
    // Detaching the listener stops the button from calling back into the activity after unbind.
    btPersonalFeedbackView.setOnClickListener(null);
    btPersonalFeedbackView = null;

    this.target = null;
  }
}
