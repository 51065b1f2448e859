/*
 * Assigns ProcessedActivity's toolbar, list and refresh-layout fields from views found by id in a
 * source view, and sets them back to null on unbind. The constructor is marked for the UI thread.
 * unbind also clears the target, so calling it twice throws IllegalStateException.
 */
package cn.dalravia.lqt.mvp.daily.processed;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dalravia.lqt.weight.MyToolBarView;

import com.renvitro.apps.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ProcessedActivity_ViewBinding <T extends ProcessedActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ProcessedActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, and the message names the
    // field through this description string.
    target.myTbProcessed = Utils.findRequiredViewAsType(source, R.id.my_tb_processed, "field 'myTbProcessed'", MyToolBarView.class);
    target.rvProcessedList = Utils.findRequiredViewAsType(source, R.id.rv_processed_list, "field 'rvProcessedList'", RecyclerView.class);
    target.fragmentPtrProcessed = Utils.findRequiredViewAsType(source, R.id.fragment_ptr_processed, "field 'fragmentPtrProcessed'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myTbProcessed = null;
    target.rvProcessedList = null;
    target.fragmentPtrProcessed = null;

    this.target = null;
  }
}
