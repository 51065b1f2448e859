/*
 * Binds the views of EventCameraPreviewNewActivity. The constructor looks up each view by id,
 * assigns it to the activity's field, and attaches debouncing click listeners that forward the
 * shutter, retake, use and bottom-bar taps to the activity's onClick. It keeps its own references
 * to those four views so that unbind can detach their listeners. unbind then clears the activity
 * fields and the target, and it may run only once.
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

public class EventCameraPreviewNewActivity_ViewBinding<T extends EventCameraPreviewNewActivity> implements Unbinder {
  /**
   * Null after unbind, so a second unbind sees null and throws.
   */
  protected T target;

  /**
   * Kept only so that unbind can remove this view's listener; the other three view fields serve
   * the same purpose.
   */
  private View viewCameraRemake;

  private View viewCameraUse;

  private View viewCameraTake;

  private View viewBottom;

  @UiThread
  public EventCameraPreviewNewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tbTop = Utils.findRequiredViewAsType(source, R.id.tb_top, "field 'tbTop'", MyToolBarView.class);
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'surfaceView'", SurfaceView.class);
    view = Utils.findRequiredView(source, R.id.bnt_camera_remake, "field 'bntCameraRemake' and method 'onClick'");
    target.bntCameraRemake = Utils.castView(view, R.id.bnt_camera_remake, "field 'bntCameraRemake'", Button.class);
    viewCameraRemake = view;
    // The debouncing listener ignores further clicks until the next frame after one is handled, so
    // a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bnt_camera_use, "field 'bntCameraUse' and method 'onClick'");
    target.bntCameraUse = Utils.castView(view, R.id.bnt_camera_use, "field 'bntCameraUse'", Button.class);
    viewCameraUse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlTwo = Utils.findRequiredViewAsType(source, R.id.rl_two, "field 'rlTwo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom' and method 'onClick'");
    target.rlBottom = Utils.castView(view, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    viewBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_camera_take, "field 'imgCameraTake' and method 'onClick'");
    target.imgCameraTake = Utils.castView(view, R.id.img_camera_take, "field 'imgCameraTake'", ImageView.class);
    viewCameraTake = view;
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
    // Uses a local copy so that the null check and the field clearing act on the same reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbTop = null;
    target.surfaceView = null;
    target.bntCameraRemake = null;
    target.bntCameraUse = null;
    target.rlTwo = null;
    target.rlBottom = null;
    target.imgCameraTake = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener classes.
    viewCameraRemake.setOnClickListener(null);
    viewCameraRemake = null;
    viewCameraUse.setOnClickListener(null);
    viewCameraUse = null;
    viewBottom.setOnClickListener(null);
    viewBottom = null;
    viewCameraTake.setOnClickListener(null);
    viewCameraTake = null;

    this.target = null;
  }
}
