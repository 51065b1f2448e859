/*
 * Connects EventCameraPreviewActivity's fields to views found in the source view, casting each to
 * its declared type. It gives four of those views debounced click listeners that all call
 * target.onClick. unbind reverses this by nulling the target's fields, removing the listeners and
 * dropping the target, and it can run only once. The view fields keep references to the clickable
 * views so that unbind can remove their listeners.
 */
package com.renvitro.apps.mvp.event.camera;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvitro.apps.R;
import com.renvitro.apps.weight.MyToolBarView;

/**
 * 事件相机预览Activity的视图绑定
 */
public class EventCameraPreviewActivity_ViewBinding<T extends EventCameraPreviewActivity> implements Unbinder {
  /**
   * Null after unbind, which is what the check in unbind tests for a second call.
   */
  protected T target;

  /**
   * Each of the four view fields holds one clickable view so unbind can remove its listener.
   */
  private View view2131231120;

  private View view2131230781;

  private View view2131230782;

  private View view2131231535;

  @UiThread
  public EventCameraPreviewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw if the id is missing from the layout or the view has the wrong
    // type, so a layout change fails at bind time.
    target.tbTop = Utils.findRequiredViewAsType(source, R.id.tb_top, "field 'tbTop'", MyToolBarView.class);
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'surfaceView'", SurfaceView.class);
    view = Utils.findRequiredView(source, R.id.bnt_camera_remake, "field 'bntCameraRemake' and method 'onClick'");
    target.bntCameraRemake = Utils.castView(view, R.id.bnt_camera_remake, "field 'bntCameraRemake'", Button.class);
    view2131230781 = view;
    // DebouncingOnClickListener ignores repeated clicks in quick succession, so a double tap does
    // not start two captures.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bnt_camera_use, "field 'bntCameraUse' and method 'onClick'");
    target.bntCameraUse = Utils.castView(view, R.id.bnt_camera_use, "field 'bntCameraUse'", Button.class);
    view2131230782 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlTwo = Utils.findRequiredViewAsType(source, R.id.rl_two, "field 'rlTwo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom' and method 'onClick'");
    target.rlBottom = Utils.castView(view, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    view2131231535 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_camera_take, "field 'imgCameraTake' and method 'onClick'");
    target.imgCameraTake = Utils.castView(view, R.id.img_camera_take, "field 'imgCameraTake'", ImageView.class);
    view2131231120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbTop = null;
    target.surfaceView = null;
    target.bntCameraRemake = null;
    target.bntCameraUse = null;
    target.rlTwo = null;
    target.rlBottom = null;
    target.imgCameraTake = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // listener closures after unbind.
    view2131230781.setOnClickListener(null);
    view2131230781 = null;
    view2131230782.setOnClickListener(null);
    view2131230782 = null;
    view2131231535.setOnClickListener(null);
    view2131231535 = null;
    view2131231120.setOnClickListener(null);
    view2131231120 = null;

    this.target = null;
  }
}
