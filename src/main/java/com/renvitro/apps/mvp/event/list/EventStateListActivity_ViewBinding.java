/*
 * Binds the activity's toolbar, indicator, pager and edit-label fields from the given root view.
 * The tv_edit view is looked up once, cast to TextView for the field and also kept in tvEditView,
 * so unbind can detach the click listener it installs. That listener is a
 * DebouncingOnClickListener, which drops rapid repeat clicks and forwards accepted ones to
 * target.onClick. target is declared final so the anonymous listener can call it. unbind clears
 * all four fields, removes the listener and releases the target; a second call throws
 * IllegalStateException.
 */
package com.renvitro.apps.mvp.event.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvitro.apps.R;
import cn.dalravia.lqt.weight.viewpagerindicator.IconTabPageIndicator;
import com.renvitro.apps.weight.MyToolBarView;

public class EventStateListActivity_ViewBinding<T extends EventStateListActivity> implements Unbinder {
  protected T target;

  private View tvEditView;

  @UiThread
  public EventStateListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tbEvenStateList = Utils.findRequiredViewAsType(source, R.id.tb_even_state_list, "field 'tbEvenStateList'", MyToolBarView.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator_even_state_list, "field 'mIndicator'", IconTabPageIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_even_state_list, "field 'mViewPager'", ViewPager.class);
    View view;
    // The error text names both the field and the click method that depend on this view.
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onClick'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    tvEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbEvenStateList = null;
    target.mIndicator = null;
    target.mViewPager = null;
    target.tvEdit = null;

    // Removing the listener stops a retained view from calling back into the released activity.
    tvEditView.setOnClickListener(null);
    tvEditView = null;

    this.target = null;
  }
}
