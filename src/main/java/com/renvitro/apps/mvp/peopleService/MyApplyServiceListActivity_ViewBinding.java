/*
 * Binds and releases the three views that MyApplyServiceListActivity uses. The constructor looks
 * up each id in the source view and stores the view in the activity's package-visible field.
 * unbind sets those fields back to null. findRequiredViewAsType throws if a view is missing or has
 * another type.
 */
package com.renvitro.apps.mvp.peopleService;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitro.apps.R;
import com.renvitro.apps.weight.MyToolBarView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MyApplyServiceListActivity_ViewBinding<T extends MyApplyServiceListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyApplyServiceListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBarFeedback = Utils.findRequiredViewAsType(source, R.id.title_bar_feedback, "field 'titleBarFeedback'", MyToolBarView.class);
    target.rv_feedback_type = Utils.findRequiredViewAsType(source, R.id.rv_feedback_type, "field 'rv_feedback_type'", RecyclerView.class);
    target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'ptrFrameLayout'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.titleBarFeedback = null;
    target.rv_feedback_type = null;
    target.ptrFrameLayout = null;

    this.target = null;
  }
}
