/*
 * Binds PublishActivity's five view fields by resource ID and routes debounced clicks on the
 * commit button to the activity's onClick(). unbind() clears the fields and the listener, and may
 * run only once per binding.
 */
package com.renvitro.apps.mvp.community.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvitro.apps.R;
import com.renvitro.apps.weight.MyToolBarView;

public class PublishActivity_ViewBinding<T extends PublishActivity> implements Unbinder {
  protected T target;

  private View btPublishCommitView;

  @UiThread
  public PublishActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleBarPublish = Utils.findRequiredViewAsType(source, R.id.title_bar_publish, "field 'titleBarPublish'", MyToolBarView.class);
    target.etPublishContent = Utils.findRequiredViewAsType(source, R.id.et_publish_content, "field 'etPublishContent'", EditText.class);
    target.rvPublishImage = Utils.findRequiredViewAsType(source, R.id.rv_publish_image, "field 'rvPublishImage'", RecyclerView.class);
    // The commit button is fetched untyped, cast for its field and kept in btPublishCommitView so
    // unbind() can remove the listener.
    view = Utils.findRequiredView(source, R.id.bt_publish_commit, "field 'btPublishCommit' and method 'onClick'");
    target.btPublishCommit = Utils.castView(view, R.id.bt_publish_commit, "field 'btPublishCommit'", TextView.class);
    btPublishCommitView = view;
    // Debouncing drops further taps until the current click is handled, so a double tap calls
    // onClick() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.tvPublishContent = Utils.findRequiredViewAsType(source, R.id.tv_publish_content, "field 'tvPublishContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were cleared already, so a repeated unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBarPublish = null;
    target.etPublishContent = null;
    target.rvPublishImage = null;
    target.btPublishCommit = null;
    target.tvPublishContent = null;

    btPublishCommitView.setOnClickListener(null);
    btPublishCommitView = null;

    this.target = null;
  }
}
