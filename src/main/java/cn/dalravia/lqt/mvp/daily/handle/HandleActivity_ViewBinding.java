/*
 * Connects HandleActivity's annotated fields to views in its layout and routes the two button
 * clicks to its onClick. The constructor looks up each id in source and writes the view into the
 * matching target field, and unbind reverses every assignment. Lookups use ButterKnife's
 * required-view helpers, which throw when an id is absent or the view has another type; the string
 * argument names the field in that error.
 */
package cn.dalravia.lqt.mvp.daily.handle;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dalravia.lqt.weight.CircleImageView;
import cn.dalravia.lqt.weight.MyToolBarView;

import com.renvitro.apps.R;

public class HandleActivity_ViewBinding<T extends HandleActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener set on the camera button.
   */
  private View cameraButtonView;

  /**
   * Plays the same role for the upload-result button.
   */
  private View upResultButtonView;

  @UiThread
  public HandleActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.myTb = Utils.findRequiredViewAsType(source, R.id.my_tb, "field 'myTb'", MyToolBarView.class);
    target.tvEventType = Utils.findRequiredViewAsType(source, R.id.tv_event_type, "field 'tvEventType'", TextView.class);
    target.tvEventHappenTime = Utils.findRequiredViewAsType(source, R.id.tv_event_happen_time, "field 'tvEventHappenTime'", TextView.class);
    target.tvEventContent = Utils.findRequiredViewAsType(source, R.id.tv_event_content, "field 'tvEventContent'", TextView.class);
    target.tvEventMaxMin = Utils.findRequiredViewAsType(source, R.id.tv_event_max_min, "field 'tvEventMaxMin'", TextView.class);
    target.tvEventHappenLaoction = Utils.findRequiredViewAsType(source, R.id.tv_event_happen_laoction, "field 'tvEventHappenLaoction'", TextView.class);
    target.llLoaction = Utils.findRequiredViewAsType(source, R.id.ll_loaction, "field 'llLoaction'", LinearLayout.class);
    target.tvEventWarning = Utils.findRequiredViewAsType(source, R.id.tv_event_warning, "field 'tvEventWarning'", TextView.class);
    target.tvEventManagementArea = Utils.findRequiredViewAsType(source, R.id.tv_event_management_area, "field 'tvEventManagementArea'", TextView.class);
    target.imgPersonIcon = Utils.findRequiredViewAsType(source, R.id.img_person_icon, "field 'imgPersonIcon'", CircleImageView.class);
    target.tvPersonName = Utils.findRequiredViewAsType(source, R.id.tv_person_name, "field 'tvPersonName'", TextView.class);
    target.tvLocationJiedao = Utils.findRequiredViewAsType(source, R.id.tv_location_jiedao, "field 'tvLocationJiedao'", TextView.class);
    target.tvLocationSheqv = Utils.findRequiredViewAsType(source, R.id.tv_location_sheqv, "field 'tvLocationSheqv'", TextView.class);
    target.etResult = Utils.findRequiredViewAsType(source, R.id.et_result, "field 'etResult'", EditText.class);
    View view;
    // The button is first fetched untyped because one View serves the field, the stored reference
    // and the listener; castView then checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.btn_goto_camaer, "field 'rlOpenCama' and method 'onClick'");
    target.rlOpenCama = Utils.castView(view, R.id.btn_goto_camaer, "field 'rlOpenCama'", TextView.class);
    cameraButtonView = view;
    // The debouncing listener ignores a repeated click that arrives before the main thread has
    // handled the first, so a double tap opens the photo sheet once. The clicked view is passed on
    // so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_up_result, "field 'btnUpResult' and method 'onClick'");
    target.btnUpResult = Utils.castView(view, R.id.btn_up_result, "field 'btnUpResult'", TextView.class);
    upResultButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.imgPhoto = Utils.findRequiredViewAsType(source, R.id.img_photo, "field 'imgPhoto'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call fails here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myTb = null;
    target.tvEventType = null;
    target.tvEventHappenTime = null;
    target.tvEventContent = null;
    target.tvEventMaxMin = null;
    target.tvEventHappenLaoction = null;
    target.llLoaction = null;
    target.tvEventWarning = null;
    target.tvEventManagementArea = null;
    target.imgPersonIcon = null;
    target.tvPersonName = null;
    target.tvLocationJiedao = null;
    target.tvLocationSheqv = null;
    target.etResult = null;
    target.rlOpenCama = null;
    target.btnUpResult = null;
    target.imgPhoto = null;

    // Listeners are removed before the references are dropped, so the buttons no longer call into
    // a released activity.
    cameraButtonView.setOnClickListener(null);
    cameraButtonView = null;
    upResultButtonView.setOnClickListener(null);
    upResultButtonView = null;

    // Clearing target last is what makes a repeated unbind hit the check above.
    this.target = null;
  }
}
