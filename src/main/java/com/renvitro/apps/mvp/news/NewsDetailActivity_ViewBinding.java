/*
 * Connects the detail screen's toolbar, WebView and progress bar to its fields and clears them on
 * unbind, throwing if unbind is called twice.
 */
package com.renvitro.apps.mvp.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitro.apps.R;
import com.renvitro.apps.weight.MyToolBarView;

public class NewsDetailActivity_ViewBinding<T extends NewsDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NewsDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tbNewsDetail = Utils.findRequiredViewAsType(source, R.id.tb_news_detail, "field 'tbNewsDetail'", MyToolBarView.class);
    target.wbNewsDetail = Utils.findRequiredViewAsType(source, R.id.wb_news_detail, "field 'wbNewsDetail'", WebView.class);
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbNewsDetail = null;
    target.wbNewsDetail = null;
    target.pbProgress = null;

    this.target = null;
  }
}
