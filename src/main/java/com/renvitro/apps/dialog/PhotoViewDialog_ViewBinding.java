package com.renvitro.apps.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dalravia.lqt.weight.PhotoViewPager;

import com.renvitro.apps.R;

/**
 * Butter Knife binding for PhotoViewDialog. The constructor finds pv_pager_dialog in source and
 * assigns it to mViewPager as a PhotoViewPager, failing if the view is missing. unbind clears both
 * references.
 */
public class PhotoViewDialog_ViewBinding<T extends PhotoViewDialog> implements Unbinder {
  protected T target;

  @UiThread
  public PhotoViewDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pv_pager_dialog, "field 'mViewPager'", PhotoViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;

    this.target = null;
  }
}
