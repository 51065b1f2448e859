/*
 * Connects six views of JtglActivity's layout to its fields and forwards clicks on the root view
 * itself to the activity's onClick. The root is kept so that unbind() can remove that listener.
 * unbind() must be called once: it clears the fields, detaches the listener and marks the binding
 * as finished.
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

public class JtglActivity_ViewBinding<T extends JtglActivity> implements Unbinder {
  protected T target;

  /**
   * viewSource keeps the root so its listener can be removed in unbind().
   */
  private View viewSource;

  @UiThread
  public JtglActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tbEvenStateList = Utils.findRequiredViewAsType(source, R.id.tb_even_state_list, "field 'tbEvenStateList'", MyToolBarView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
    target.serviceDetil = Utils.findRequiredViewAsType(source, R.id.service_detil, "field 'serviceDetil'", TextView.class);
    target.serviceDetilDay = Utils.findRequiredViewAsType(source, R.id.service_detil_day, "field 'serviceDetilDay'", TextView.class);
    target.detilTitle = Utils.findRequiredViewAsType(source, R.id.detil_title, "field 'detilTitle'", TextView.class);
    // the click handler is bound to the root view itself
    viewSource = source;
    // Only clicks that reach the root view itself arrive here; the target's onClick handles no
    // ids.
    source.setOnClickListener(new DebouncingOnClickListener() {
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
    // A second unbind() throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbEvenStateList = null;
    target.webView = null;
    target.pbProgress = null;
    target.serviceDetil = null;
    target.serviceDetilDay = null;
    target.detilTitle = null;

    // The listener's closure holds the target, so it is removed before the references are dropped.
    viewSource.setOnClickListener(null);
    viewSource = null;

    this.target = null;
  }
}
