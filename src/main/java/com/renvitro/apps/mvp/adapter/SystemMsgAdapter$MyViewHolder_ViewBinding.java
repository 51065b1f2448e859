/*
 * Binds and releases the three TextViews of one system-message row. The constructor looks up each
 * id in the row view and assigns it to the holder's field, failing if the id is missing or the
 * view has another type. unbind sets those fields back to null.
 */
package com.renvitro.apps.mvp.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitro.apps.R;

public class SystemMsgAdapter$MyViewHolder_ViewBinding<T extends SystemMsgAdapter.MyViewHolder> implements Unbinder {
  /**
   * Holder whose fields are filled; it is cleared at the end of unbind.
   */
  protected T target;

  @UiThread
  public SystemMsgAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvSystemMsgItemName = Utils.findRequiredViewAsType(source, R.id.tv_systemmsg_item_name, "field 'tvSystemMsgItemName'", TextView.class);
    target.tvSystemMsgItemTime = Utils.findRequiredViewAsType(source, R.id.tv_systemmsg_item_time, "field 'tvSystemMsgItemTime'", TextView.class);
    target.tvSystemMsgItemContent = Utils.findRequiredViewAsType(source, R.id.tv_systemmsg_item_content, "field 'tvSystemMsgItemContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first call nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSystemMsgItemName = null;
    target.tvSystemMsgItemTime = null;
    target.tvSystemMsgItemContent = null;

    this.target = null;
  }
}
