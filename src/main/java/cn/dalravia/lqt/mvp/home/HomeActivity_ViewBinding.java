/*
 * Assigns the home screen's pager, tab indicator and toolbar fields from the root view by id.
 * unbind nulls them and releases the activity.
 */
package cn.dalravia.lqt.mvp.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dalravia.lqt.weight.LazyViewPager;
import cn.dalravia.lqt.weight.MyToolBarView;
import cn.dalravia.lqt.weight.viewpagerindicator.IconTabPageIndicator;

import com.renvitro.apps.R;

public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HomeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws, naming the quoted field, when the id is absent or the view has
    // another type.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", LazyViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", IconTabPageIndicator.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tb_top, "field 'toolBar'", MyToolBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.mIndicator = null;
    target.toolBar = null;

    this.target = null;
  }
}
