/*
 * Connects an XyaqActivity to its views. The constructor looks up each annotated field by id in
 * the source view and casts it to its declared type, then makes the source view itself pass clicks
 * to the activity's onClick. unbind reverses this and may run only once: it clears target, so a
 * second call throws IllegalStateException.
 */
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

public class XyaqActivity_ViewBinding<T extends XyaqActivity> implements Unbinder {
  protected T target;

  private View viewSource;

  @UiThread
  public XyaqActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, and its message names the quoted field.
    target.tbEvenStateList = Utils.findRequiredViewAsType(source, R.id.tb_even_state_list, "field 'tbEvenStateList'", MyToolBarView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
    target.serviceDetil = Utils.findRequiredViewAsType(source, R.id.service_detil, "field 'serviceDetil'", TextView.class);
    target.xxmcText = Utils.findRequiredViewAsType(source, R.id.xxmc, "field 'xxmcText'", TextView.class);
    target.xxdzText = Utils.findRequiredViewAsType(source, R.id.xxdz, "field 'xxdzText'", TextView.class);
    target.hxdwText = Utils.findRequiredViewAsType(source, R.id.hxdw, "field 'hxdwText'", TextView.class);
    target.xqpcsText = Utils.findRequiredViewAsType(source, R.id.xqpcs, "field 'xqpcsText'", TextView.class);
    target.lxrText = Utils.findRequiredViewAsType(source, R.id.lxr, "field 'lxrText'", TextView.class);
    target.lxdhText = Utils.findRequiredViewAsType(source, R.id.lxdh, "field 'lxdhText'", TextView.class);
    view = source;
    viewSource = view;
    // The debouncing listener ignores clicks that come in quick succession, so a burst of taps on
    // the root view reaches onClick once.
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
    target.serviceDetil = null;
    target.xxmcText = null;
    target.xxdzText = null;
    target.hxdwText = null;
    target.xqpcsText = null;
    target.lxrText = null;
    target.lxdhText = null;
    
    // Removing the listener stops it, since it holds the activity, from reaching the activity
    // after unbind.
    viewSource.setOnClickListener(null);
    viewSource = null;

    this.target = null;
  }
}
