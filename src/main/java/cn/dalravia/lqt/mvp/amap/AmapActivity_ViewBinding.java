/*
 * Binds AmapActivity's view fields to the views in a layout and routes clicks on the rl_amap_sign
 * view to the activity's onClick. The constructor looks up every view by id, casts it to the
 * field's type and stores it in the target. unbind later clears those fields, removes the click
 * listener and drops the target, so it can succeed only once.
 */
package cn.dalravia.lqt.mvp.amap;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dalravia.lqt.weight.MyToolBarView;
import cn.dalravia.lqt.weight.RoundCornerImageView;

import com.amap.api.maps.MapView;
import com.renvitro.apps.R;

public class AmapActivity_ViewBinding<T extends AmapActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener from the same view.
   */
  private View signClickView;

  @UiThread
  public AmapActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup requires the id to be present in source with the given type; the string names
    // the field in the error raised otherwise.
    target.tbNewsTop = Utils.findRequiredViewAsType(source, R.id.tb_news_top, "field 'tbNewsTop'", MyToolBarView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mv_amap, "field 'mapView'", MapView.class);
    target.tvAmapLocation = Utils.findRequiredViewAsType(source, R.id.tv_amap_location, "field 'tvAmapLocation'", TextView.class);
    target.ll_amap_bottom_sign = Utils.findRequiredViewAsType(source, R.id.ll_amap_bottom_sign, "field 'll_amap_bottom_sign'", LinearLayout.class);
    target.mIvAmapHead = Utils.findRequiredViewAsType(source, R.id.iv_amap_head, "field 'mIvAmapHead'", RoundCornerImageView.class);
    target.mTvAmapStreetName = Utils.findRequiredViewAsType(source, R.id.tv_amap_street_name, "field 'mTvAmapStreetName'", TextView.class);
    target.mTvAmapStreetGrid = Utils.findRequiredViewAsType(source, R.id.tv_amap_street_grid, "field 'mTvAmapStreetGrid'", TextView.class);
    // A single lookup serves both the mRlAmapSign field and the click handler.
    signClickView = Utils.findRequiredView(source, R.id.rl_amap_sign, "field 'mRlAmapSign' and method 'onClick'");
    target.mRlAmapSign = Utils.castView(signClickView, R.id.rl_amap_sign, "field 'mRlAmapSign'", RelativeLayout.class);
    // The debouncing listener drops clicks that arrive in quick succession, so rapid taps do not
    // call onClick repeatedly.
    signClickView.setOnClickListener(new DebouncingOnClickListener() {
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
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbNewsTop = null;
    target.mapView = null;
    target.tvAmapLocation = null;
    target.ll_amap_bottom_sign = null;
    target.mIvAmapHead = null;
    target.mTvAmapStreetName = null;
    target.mTvAmapStreetGrid = null;
    target.mRlAmapSign = null;

    // The listener is removed before the reference is dropped, so the view no longer holds the
    // anonymous listener that captures target.
    signClickView.setOnClickListener(null);
    signClickView = null;

    this.target = null;
  }
}
