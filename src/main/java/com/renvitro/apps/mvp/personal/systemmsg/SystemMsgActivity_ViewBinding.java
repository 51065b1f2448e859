/*
 * Wires the three views of SystemMsgActivity by resource id and clears them again on unbind. The
 * constructor fills the target's fields from the source view; unbind nulls them and may run only
 * once.
 */
package com.renvitro.apps.mvp.personal.systemmsg;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitro.apps.R;
import com.renvitro.apps.weight.MyToolBarView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class SystemMsgActivity_ViewBinding<T extends SystemMsgActivity> implements Unbinder{
  protected T target;

  @UiThread
  public SystemMsgActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if the id is missing from the layout
    // or the view has another type.
    target.titleBarSystemMsg = Utils.findRequiredViewAsType(source,  R.id.title_bar_system_msg, "field 'titleBarSystemMsg'", MyToolBarView.class);
    target.rcvSystemMsg = Utils.findRequiredViewAsType(source,  R.id.rcv_system_msg, "field 'rcvSystemMsg'", RecyclerView.class);
    target.ptrSystemMsg = Utils.findRequiredViewAsType(source,  R.id.ptr_system_msg, "field 'ptrSystemMsg'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBarSystemMsg = null;
    target.rcvSystemMsg = null;
    target.ptrSystemMsg = null;

    this.target = null;
  }
}
