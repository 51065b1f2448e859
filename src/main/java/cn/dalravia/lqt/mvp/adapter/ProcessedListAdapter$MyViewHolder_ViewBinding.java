/*
 * Attaches the three views of one ProcessedListAdapter row to the fields of its holder, and clears
 * them again later. ButterKnife.bind(holder, view) in the adapter locates this class by the
 * holder's binary name and runs the constructor. unbind nulls each field once.
 */
package cn.dalravia.lqt.mvp.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitro.apps.R;

public class ProcessedListAdapter$MyViewHolder_ViewBinding<T extends ProcessedListAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ProcessedListAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when the id is missing from the
    // row. The typed lookups also throw when the view has the wrong class.
    target.tvProcessed = Utils.findRequiredViewAsType(source, R.id.tv_processed, "field 'tvProcessed'", TextView.class);
    target.rlProcessedOnclick = Utils.findRequiredViewAsType(source, R.id.rl_processed_onclick, "field 'rlProcessedOnclick'", RelativeLayout.class);
    target.viewShow = Utils.findRequiredView(source, R.id.view_show, "field 'viewShow'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is nulled at the end of the first unbind, a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvProcessed = null;
    target.rlProcessedOnclick = null;
    target.viewShow = null;

    this.target = null;
  }
}
