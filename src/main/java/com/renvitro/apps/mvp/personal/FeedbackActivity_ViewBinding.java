/*
 * Binds FeedbackActivity's view fields by id from a source view and routes taps on the feedback
 * button to the activity's onClick through a debouncing listener. unbind reverses this: it clears
 * the fields, detaches the listener and forgets the target, so a second call throws.
 */
package com.renvitro.apps.mvp.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvitro.apps.R;
import com.renvitro.apps.weight.MyToolBarView;

public class FeedbackActivity_ViewBinding<T extends FeedbackActivity> implements Unbinder {
    protected T target;
    private View clickView;

    @UiThread
    public FeedbackActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.titleBarFeedback = Utils.findRequiredViewAsType(source, R.id.title_bar_feedback, "field 'titleBarFeedback'", MyToolBarView.class);
        target.etPersonalFeedback = Utils.findRequiredViewAsType(source, R.id.et_personal_feedback, "field 'etPersonalFeedback'", EditText.class);
        // The button is looked up once and kept in clickView so unbind can remove its listener.
        // The description string names both the field and the method for the error raised when the
        // view is missing.
        View feedbackButton = Utils.findRequiredView(source, R.id.bt_personal_feedback, "field 'btPersonalFeedback' and method 'onClick'");
        target.btPersonalFeedback = Utils.castView(feedbackButton, R.id.bt_personal_feedback, "field 'btPersonalFeedback'", TextView.class);
        this.clickView = feedbackButton;
        feedbackButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        target.tvPersonalFeedback = Utils.findRequiredViewAsType(source, R.id.tv_personal_feedback, "field 'tvPersonalFeedback'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.titleBarFeedback = null;
        target.etPersonalFeedback = null;
        target.btPersonalFeedback = null;
        target.tvPersonalFeedback = null;

        this.clickView.setOnClickListener(null);
        this.clickView = null;

        this.target = null;
    }
}
