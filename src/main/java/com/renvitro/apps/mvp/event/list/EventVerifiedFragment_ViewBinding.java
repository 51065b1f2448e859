/*
 * Connects EventVerifiedFragment's two annotated view fields to the views in its inflated layout,
 * and clears them again on unbind.
 */
package com.renvitro.apps.mvp.event.list;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitro.apps.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class EventVerifiedFragment_ViewBinding<T extends EventVerifiedFragment> implements Unbinder {
  protected T target;

  @UiThread
  public EventVerifiedFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has the wrong
    // type, so a layout change shows up as an error at bind time.
    target.rvEvenState = Utils.findRequiredViewAsType(source, R.id.rv_even_state, "field 'rvEvenState'", RecyclerView.class);
    target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.fragment_ptr_home_ptr_frame, "field 'ptrFrameLayout'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvEvenState = null;
    target.ptrFrameLayout = null;

    // Dropping the target reference lets the fragment be collected after unbinding.
    this.target = null;
  }
}
