/*
 * Connects Feedback2Activity's annotated fields to the views under a given root. The constructor
 * looks up each id, requires the view to exist and have the field's type, stores it on the
 * activity, and gives the submit button a click listener that calls the activity's onClick. unbind
 * reverses this: it clears every field and the click listener, then drops the target, so it can
 * succeed only once.
 */
package com.renvitro.apps.mvp.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvitro.apps.R;
import com.renvitro.apps.weight.MyToolBarView;

public class Feedback2Activity_ViewBinding<T extends Feedback2Activity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener attached below.
   */
  private View viewBtPersonalFeedback;

  @UiThread
  public Feedback2Activity_ViewBinding(final T target, View source) {
    this.target = target;

    target.titleBarFeedback = Utils.findRequiredViewAsType(source, R.id.title_bar_feedback, "field 'titleBarFeedback'", MyToolBarView.class);
    target.etPersonalFeedback = Utils.findRequiredViewAsType(source, R.id.et_personal_feedback, "field 'etPersonalFeedback'", EditText.class);
    View view;
    // Looked up as a plain View first because the same view gets both the field and the click
    // listener. The description names both for the error message if the id is missing.
    view = Utils.findRequiredView(source, R.id.bt_personal_feedback, "field 'btPersonalFeedback' and method 'onClick'");
    target.btPersonalFeedback = Utils.castView(view, R.id.bt_personal_feedback, "field 'btPersonalFeedback'", TextView.class);
    viewBtPersonalFeedback = view;
    // DebouncingOnClickListener collapses rapid repeated clicks into one, so a quick double tap
    // triggers one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvPersonalFeedback = Utils.findRequiredViewAsType(source, R.id.tv_personal_feedback, "field 'tvPersonalFeedback'", TextView.class);
    target.rv_feedback_type = Utils.findRequiredViewAsType(source, R.id.rv_feedback_type, "field 'rv_feedback_type'", RecyclerView.class);
    target.rg_manyi = Utils.findRequiredViewAsType(source, R.id.rg_manyi, "field 'rg_manyi'", RadioGroup.class);
    target.rb_manyi_0 = Utils.findRequiredViewAsType(source, R.id.rb_manyi_0, "field 'rb_manyi_0'", RadioButton.class);
    target.rb_manyi_1 = Utils.findRequiredViewAsType(source, R.id.rb_manyi_1, "field 'rb_manyi_1'", RadioButton.class);
    target.rb_manyi_2 = Utils.findRequiredViewAsType(source, R.id.rb_manyi_2, "field 'rb_manyi_2'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, because the last step below clears it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBarFeedback = null;
    target.etPersonalFeedback = null;
    target.btPersonalFeedback = null;
    target.tvPersonalFeedback = null;
    target.rv_feedback_type = null;
    target.rg_manyi = null;
    target.rb_manyi_0 = null;
    target.rb_manyi_1 = null;
    target.rb_manyi_2 = null;

    // Detaching the listener stops clicks from reaching the activity after unbinding.
    viewBtPersonalFeedback.setOnClickListener(null);
    viewBtPersonalFeedback = null;

    this.target = null;
  }
}
