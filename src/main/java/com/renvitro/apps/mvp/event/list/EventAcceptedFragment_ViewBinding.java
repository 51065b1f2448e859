/*
 * Fills the fragment's list and refresh-frame fields from the inflated root.
 * findRequiredViewAsType looks up each id and checks the view's type, and reports the quoted field
 * name if the view is missing. unbind nulls both fields and then drops the target.
 */
package com.renvitro.apps.mvp.event.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitro.apps.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class EventAcceptedFragment_ViewBinding<T extends EventAcceptedFragment> implements Unbinder {
  protected T target;

  @UiThread
  public EventAcceptedFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rvEvenState = Utils.findRequiredViewAsType(source, R.id.rv_even_state, "field 'rvEvenState'", RecyclerView.class);
    target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.fragment_ptr_home_ptr_frame, "field 'ptrFrameLayout'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvEvenState = null;
    target.ptrFrameLayout = null;

    this.target = null;
  }
}
