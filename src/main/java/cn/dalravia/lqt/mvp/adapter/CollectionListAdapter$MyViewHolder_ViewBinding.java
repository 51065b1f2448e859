/*
 * Fills and clears the view fields of a CollectionListAdapter.MyViewHolder. The constructor looks
 * up each view by its layout id inside the given row view and stores it on the holder. unbind sets
 * those same fields back to null and drops the held target. Lookups go through ButterKnife's
 * Utils, which fail when an id is missing from the row or its view is not of the requested class;
 * the quoted field name is used in that error. unbind may run only once for a binding.
 */
package cn.dalravia.lqt.mvp.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitro.apps.R;

public class CollectionListAdapter$MyViewHolder_ViewBinding<T extends CollectionListAdapter.MyViewHolder> implements Unbinder {
  /**
   * Holder being bound. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  protected T target;

  @UiThread
  public CollectionListAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.imgEventItem = Utils.findRequiredViewAsType(source, R.id.img_event_item, "field 'imgEventItem'", ImageView.class);
    target.imgGotoNext = Utils.findRequiredViewAsType(source, R.id.img_goto_next, "field 'imgGotoNext'", ImageView.class);
    target.tvEventContent = Utils.findRequiredViewAsType(source, R.id.tv_event_content, "field 'tvEventContent'", TextView.class);
    target.tvEventLoaction = Utils.findRequiredViewAsType(source, R.id.tv_event_loaction, "field 'tvEventLoaction'", TextView.class);
    target.tvEventTime = Utils.findRequiredViewAsType(source, R.id.tv_event_time, "field 'tvEventTime'", TextView.class);
    target.tvEventHappen = Utils.findRequiredViewAsType(source, R.id.tv_event_happen, "field 'tvEventHappen'", TextView.class);
    target.llEventItemCenter = Utils.findRequiredViewAsType(source, R.id.ll_event_item_center, "field 'llEventItemCenter'", LinearLayout.class);
    target.rlEventOnclick = Utils.findRequiredViewAsType(source, R.id.rl_event_onclick, "field 'rlEventOnclick'", RelativeLayout.class);
    // viewShow is stored as a plain View, so no class check is made for it.
    target.viewShow = Utils.findRequiredView(source, R.id.view_show, "field 'viewShow'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgEventItem = null;
    target.imgGotoNext = null;
    target.tvEventContent = null;
    target.tvEventLoaction = null;
    target.tvEventTime = null;
    target.tvEventHappen = null;
    target.llEventItemCenter = null;
    target.rlEventOnclick = null;
    target.viewShow = null;

    // Clearing target last makes any later unbind call hit the check above and throw.
    this.target = null;
  }
}
