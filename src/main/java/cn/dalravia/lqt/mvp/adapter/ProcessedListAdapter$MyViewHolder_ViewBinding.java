package cn.dalravia.lqt.mvp.adapter;

import android.support.annotation.am;
import android.support.annotation.i;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitro.apps.R;

/**
 * Fills the holder's three view fields from the item layout and clears them again in unbind.
 */
public class ProcessedListAdapter$MyViewHolder_ViewBinding<T extends ProcessedListAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @am
  public ProcessedListAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvProcessed = Utils.b(source, R.id.tv_processed, "field 'tvProcessed'", TextView.class);
    target.rlProcessedOnclick = Utils.b(source, R.id.rl_processed_onclick, "field 'rlProcessedOnclick'", RelativeLayout.class);
    target.viewShow = Utils.findRequiredView(source, R.id.view_show, "field 'viewShow'");
  }

  @Override
  @i
  public void unbind() {
    T target = this.target;
    // Unbind may run only once. After target is cleared below, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvProcessed = null;
    target.rlProcessedOnclick = null;
    target.viewShow = null;

    this.target = null;
  }
}
