/*
 * Binds the six phone-book views to the activity's @BindView fields by id, and unbind clears those
 * fields and then the target reference. Unlike the exchange screen's binding, it attaches no
 * listeners; the activity registers its own in setListener.
 */
package com.renvitro.apps.mvp.personal.pointsmall.commoditydetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitro.apps.R;
import com.renvitro.apps.weight.ClearEditText;
import com.renvitro.apps.weight.MyToolBarView;
import com.renvitro.apps.weight.SideBar;

public class PhoneBookActivity_ViewBinding<T extends PhoneBookActivity> implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind call is detected and rejected with an
   * exception.
   */
  protected T target;

  @UiThread
  public PhoneBookActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class,
    // so a layout without one of these views fails at bind time.
    target.titleBarPhonebook = Utils.findRequiredViewAsType(source, R.id.title_bar_phonebook, "field 'titleBarPhonebook'", MyToolBarView.class);
    target.phoneBookFilterEdit = Utils.findRequiredViewAsType(source, R.id.phone_book_filter_edit, "field 'phoneBookFilterEdit'", ClearEditText.class);
    target.phoneBookRecyclerview = Utils.findRequiredViewAsType(source, R.id.phone_book_recyclerview, "field 'phoneBookRecyclerview'", RecyclerView.class);
    target.phoneBookNoResult = Utils.findRequiredViewAsType(source, R.id.phone_book_noResult, "field 'phoneBookNoResult'", TextView.class);
    target.phoneBookAnno = Utils.findRequiredViewAsType(source, R.id.phone_book_anno, "field 'phoneBookAnno'", TextView.class);
    target.phoneBookSideBar = Utils.findRequiredViewAsType(source, R.id.phone_book_sideBar, "field 'phoneBookSideBar'", SideBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBarPhonebook = null;
    target.phoneBookFilterEdit = null;
    target.phoneBookRecyclerview = null;
    target.phoneBookNoResult = null;
    target.phoneBookAnno = null;
    target.phoneBookSideBar = null;

    this.target = null;
  }
}
