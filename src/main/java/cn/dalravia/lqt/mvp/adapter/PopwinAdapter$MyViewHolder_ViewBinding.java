/*
 * Sets and clears the views of a PopwinAdapter.MyViewHolder. The constructor finds the text view,
 * clickable row and divider by id and assigns them to the holder. unbind nulls them and forgets
 * the target. Lookups fail with the quoted field name when an id is missing or has the wrong
 * class.
 */
package cn.dalravia.lqt.mvp.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitro.apps.R;

public class PopwinAdapter$MyViewHolder_ViewBinding<T extends PopwinAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PopwinAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvShowContent = Utils.findRequiredViewAsType(source, R.id.tv_show_content, "field 'tvShowContent'", TextView.class);
    target.llPopwinItem = Utils.findRequiredViewAsType(source, R.id.ll_popwin_item, "field 'llPopwinItem'", LinearLayout.class);
    target.viewShow = Utils.findRequiredView(source, R.id.view_show, "field 'viewShow'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvShowContent = null;
    target.llPopwinItem = null;
    target.viewShow = null;

    // Clearing target last makes any second unbind throw at the check above.
    this.target = null;
  }
}
