/*
 * Connects PendingActivity's toolbar, list and refresh-layout fields to views looked up by id
 * inside a source view, and sets them back to null on unbind. The constructor is marked for the UI
 * thread. unbind also drops the target, so a second call throws IllegalStateException.
 */
package cn.dalravia.lqt.mvp.daily.pending;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dalravia.lqt.weight.MyToolBarView;

import com.renvitro.apps.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class PendingActivity_ViewBinding <T extends PendingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PendingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // If the id is missing or the view has another type, the lookup throws, and the message names
    // the field through this description string.
    target.myTbPending = Utils.findRequiredViewAsType(source, R.id.my_tb_pending, "field 'myTbPending'", MyToolBarView.class);
    target.rvPendingList = Utils.findRequiredViewAsType(source, R.id.rv_pending_list, "field 'rvPendingList'", RecyclerView.class);
    target.fragmentPtrPending = Utils.findRequiredViewAsType(source, R.id.fragment_ptr_pending, "field 'fragmentPtrPending'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myTbPending = null;
    target.rvPendingList = null;
    target.fragmentPtrPending = null;

    this.target = null;
  }
}
