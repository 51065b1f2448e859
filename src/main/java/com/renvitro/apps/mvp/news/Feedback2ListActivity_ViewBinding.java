/*
 * Connects the feedback list screen's four views to its fields, and unbind clears them again.
 */
package com.renvitro.apps.mvp.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitro.apps.R;
import com.renvitro.apps.weight.ClearEditText;
import com.renvitro.apps.weight.MyToolBarView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class Feedback2ListActivity_ViewBinding<T extends Feedback2ListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public Feedback2ListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBarFeedback = Utils.findRequiredViewAsType(source, R.id.title_bar_feedback, "field 'titleBarFeedback'", MyToolBarView.class);
    target.rv_feedback_type = Utils.findRequiredViewAsType(source, R.id.rv_feedback_type, "field 'rv_feedback_type'", RecyclerView.class);
    target.phoneBookFilterEdit = Utils.findRequiredViewAsType(source, R.id.phone_book_filter_edit, "field 'phoneBookFilterEdit'", ClearEditText.class);
    target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'ptrFrameLayout'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBarFeedback = null;
    target.rv_feedback_type = null;
    target.phoneBookFilterEdit = null;
    target.ptrFrameLayout = null;

    // Dropping the reference marks the binding as cleared for the check above.
    this.target = null;
  }
}
