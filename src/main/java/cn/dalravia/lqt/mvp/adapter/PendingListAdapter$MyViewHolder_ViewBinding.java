/*
 * Attaches and detaches the views of a PendingListAdapter.MyViewHolder. The constructor finds the
 * text, click area and divider by id in the row and stores them on the holder. unbind nulls them
 * and clears the target. A missing id or the wrong view class makes the lookup fail with the
 * quoted field name, and a second unbind throws.
 */
package cn.dalravia.lqt.mvp.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitro.apps.R;

public class PendingListAdapter$MyViewHolder_ViewBinding<T extends PendingListAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PendingListAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvPending = Utils.findRequiredViewAsType(source, R.id.tv_pending, "field 'tvPending'", TextView.class);
    target.rlPendingOnclick = Utils.findRequiredViewAsType(source, R.id.rl_pending_onclick, "field 'rlPendingOnclick'", RelativeLayout.class);
    target.viewShow = Utils.findRequiredView(source, R.id.view_show, "field 'viewShow'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPending = null;
    target.rlPendingOnclick = null;
    target.viewShow = null;

    // Dropping the target last makes any repeat unbind call throw.
    this.target = null;
  }
}
