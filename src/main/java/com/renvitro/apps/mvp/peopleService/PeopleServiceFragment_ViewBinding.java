/*
 * Binds the WebView and progress bar of PeopleServiceFragment by id from the source view, and
 * clears those fields in unbind. A missing view, or one of the wrong type, makes the constructor
 * throw.
 */
package com.renvitro.apps.mvp.peopleService;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitro.apps.R;

public class PeopleServiceFragment_ViewBinding<T extends PeopleServiceFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PeopleServiceFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.webView = null;
    target.pbProgress = null;

    this.target = null;
  }
}
