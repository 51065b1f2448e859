package com.renvitro.apps.mvp.qyfw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvitro.apps.R;
import com.renvitro.apps.weight.MyToolBarView;

/**
 * Connects FwznActivity's six view fields to views in a source layout and sends clicks on the
 * source view to the activity's onClick through a debouncing listener. The constructor fills every
 * field, and each lookup throws if its id is missing or has another type. unbind undoes all of
 * this and may run only once.
 */
public class FwznActivity_ViewBinding<T extends FwznActivity> implements Unbinder {
  protected T target;

  private View sourceView;

  @UiThread
  public FwznActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tbEvenStateList = Utils.findRequiredViewAsType(source, R.id.tb_even_state_list, "field 'tbEvenStateList'", MyToolBarView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
    target.serviceDetil = Utils.findRequiredViewAsType(source, R.id.service_detil, "field 'serviceDetil'", TextView.class);
    target.serviceDetilDay = Utils.findRequiredViewAsType(source, R.id.service_detil_day, "field 'serviceDetilDay'", TextView.class);
    target.detilTitle = Utils.findRequiredViewAsType(source, R.id.detil_title, "field 'detilTitle'", TextView.class);
    // The click listener goes on the root source view itself, not on a child. Clicks consumed by
    // child views never reach onClick.
    view = source;
    sourceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: it is null after the first unbind, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbEvenStateList = null;
    target.webView = null;
    target.pbProgress = null;
    target.serviceDetil = null;
    target.serviceDetilDay = null;
    target.detilTitle = null;

    // The listener is removed before the reference is dropped, so the root view no longer forwards
    // clicks to a cleared activity.
    sourceView.setOnClickListener(null);
    sourceView = null;

    this.target = null;
  }
}
