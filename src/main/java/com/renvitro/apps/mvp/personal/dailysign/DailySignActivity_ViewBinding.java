/*
 * Connects DailySignActivity's annotated fields to views found in a source hierarchy and routes
 * their clicks. The constructor looks up each id and fails, naming the quoted field, if a view is
 * missing or has the wrong type. It attaches debouncing listeners to the two month arrows and the
 * sign-in button, each of which calls target.onClick. Those three views are kept so that unbind
 * can detach their listeners; unbind also nulls every field and the target.
 */
package com.renvitro.apps.mvp.personal.dailysign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvitro.apps.R;
import com.renvitro.apps.weight.MyToolBarView;
import com.renvitro.apps.weight.SignCalendar;

public class DailySignActivity_ViewBinding<T extends DailySignActivity> implements Unbinder {
    protected T target;

    /**
     * These three views are held only so that unbind can remove their click listeners.
     */
    private View viewPrevMonth;
    private View viewNextMonth;
    private View viewSignIn;

    @UiThread
    public DailySignActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.titleBarDailySign = Utils.findRequiredViewAsType(source, R.id.title_bar_daily_sign, "field 'titleBarDailySign'", MyToolBarView.class);
        target.tvSignInfo = Utils.findRequiredViewAsType(source, R.id.tv_sign_info, "field 'tvSignInfo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_sign_prevMonth, "field 'ivSignPrevMonth' and method 'onClick'");
        target.ivSignPrevMonth = Utils.castView(view, R.id.iv_sign_prevMonth, "field 'ivSignPrevMonth'", ImageView.class);
        viewPrevMonth = view;
        // The debouncing listener suppresses rapid repeated clicks before forwarding the click to
        // the activity's switch on view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvSignCalendarMonth = Utils.findRequiredViewAsType(source, R.id.tv_sign_calendar_month, "field 'tvSignCalendarMonth'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_sign_nextMonth, "field 'ivSignNextMonth' and method 'onClick'");
        target.ivSignNextMonth = Utils.castView(view, R.id.iv_sign_nextMonth, "field 'ivSignNextMonth'", ImageView.class);
        viewNextMonth = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.llSignHead = Utils.findRequiredViewAsType(source, R.id.ll_sign_head, "field 'llSignHead'", LinearLayout.class);
        target.llSignSecondHead = Utils.findRequiredViewAsType(source, R.id.ll_sign_second_head, "field 'llSignSecondHead'", LinearLayout.class);
        target.signCalendar = Utils.findRequiredViewAsType(source, R.id.sign_calendar, "field 'signCalendar'", SignCalendar.class);
        view = Utils.findRequiredView(source, R.id.btn_sign_signIn, "field 'btnSignSignIn' and method 'onClick'");
        target.btnSignSignIn = Utils.castView(view, R.id.btn_sign_signIn, "field 'btnSignSignIn'", Button.class);
        viewSignIn = view;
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
        // A null target means unbind has already run; the bindings cannot be cleared twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleBarDailySign = null;
        target.tvSignInfo = null;
        target.ivSignPrevMonth = null;
        target.tvSignCalendarMonth = null;
        target.ivSignNextMonth = null;
        target.llSignHead = null;
        target.llSignSecondHead = null;
        target.signCalendar = null;
        target.btnSignSignIn = null;

        // The listeners are detached so the views no longer reference the activity through the
        // anonymous listener classes.
        viewPrevMonth.setOnClickListener(null);
        viewPrevMonth = null;
        viewNextMonth.setOnClickListener(null);
        viewNextMonth = null;
        viewSignIn.setOnClickListener(null);
        viewSignIn = null;

        this.target = null;
    }
}
