/*
 * Connects CollectionListActivity's three view fields to views found by id in a source view, and
 * sets them back to null on unbind.
 */
package cn.dalravia.lqt.mvp.collection.list;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dalravia.lqt.weight.MyToolBarView;

import com.renvitro.apps.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class CollectionListActivity_ViewBinding<T extends CollectionListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CollectionListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // field name is used in that error message.
    target.rvCollectionList = Utils.findRequiredViewAsType(source, R.id.rv_collection_list, "field 'rvCollectionList'", RecyclerView.class);
    target.fragmentPtrCollection = Utils.findRequiredViewAsType(source, R.id.fragment_ptr_collection, "field 'fragmentPtrCollection'", PtrClassicFrameLayout.class);
    target.myTbCollection = Utils.findRequiredViewAsType(source, R.id.my_tb_collection, "field 'myTbCollection'", MyToolBarView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvCollectionList = null;
    target.fragmentPtrCollection = null;
    target.myTbCollection = null;

    this.target = null;
  }
}
