/*
 * Wires QyfwActivity's fields to views found by id in the source view and sends clicks from ten
 * tiles to target.onClick. The constructor must receive the Activity's inflated layout as source;
 * each lookup is required, so a missing id or wrong view type throws when binding. unbind undoes
 * the wiring and works once; a second call throws IllegalStateException.
 */
package com.renvitro.apps.mvp.qyfw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.renvitro.apps.R;
import com.renvitro.apps.weight.MyToolBarView;

/**
 * T lets the binding write the Activity's package-visible fields directly.
 */
public class QyfwActivity_ViewBinding<T extends QyfwActivity> implements Unbinder {
    protected T target;

    /**
     * Click views are kept in fields so that unbind can remove their listeners after the target's
     * fields are cleared.
     */
    private View viewFwzn;

    private View viewJdcx;

    private View viewTrafficControl;

    private View viewSchoolSafe;

    private View viewSuggestion;

    private View viewYyfw;

    private View viewQyApply;

    private View viewZfgjjwg;

    private View viewGaode;

    private View viewNewsMore;

    /**
     * For each click tile, the view is found once, cast into its field, stored, and given a
     * listener. DebouncingOnClickListener drops a click that arrives before the previous click's
     * reset has run on the main thread, so a double tap starts only one screen.
     */
    @UiThread
    public QyfwActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Views without click handling are found and type-checked in one step.
        target.banner_img = Utils.findRequiredViewAsType(source, R.id.news_banner_img, "field 'banner_img'", BGABanner.class);
        target.rvNewsList = Utils.findRequiredViewAsType(source, R.id.rv_news_list, "field 'rvNewsList'", RecyclerView.class);
        target.tbEvenStateList = Utils.findRequiredViewAsType(source, R.id.tb_even_state_list, "field 'tbEvenStateList'", MyToolBarView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
        target.onlinePerson = Utils.findRequiredViewAsType(source, R.id.online_Person, "field 'onlinePerson'", TextView.class);
        target.signPerson = Utils.findRequiredViewAsType(source, R.id.sign_person, "field 'signPerson'", TextView.class);
        target.signQy = Utils.findRequiredViewAsType(source, R.id.sign_qy, "field 'signQy'", TextView.class);
        // The description string goes into the exception message, naming the field and method that
        // needed this id.
        view = Utils.findRequiredView(source, R.id.fwzn, "field 'fwzn' and method 'onClick'");
        target.fwzn = Utils.castView(view, R.id.fwzn, "field 'fwzn'", TextView.class);
        viewFwzn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.traffic_control, "field 'trafficControl' and method 'onClick'");
        target.trafficControl = Utils.castView(view, R.id.traffic_control, "field 'trafficControl'", TextView.class);
        viewTrafficControl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.school_safe, "field 'schoolSafe' and method 'onClick'");
        target.schoolSafe = Utils.castView(view, R.id.school_safe, "field 'schoolSafe'", TextView.class);
        viewSchoolSafe = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_suggestion, "field 'suggestion' and method 'onClick'");
        target.suggestion = Utils.castView(view, R.id.ll_suggestion, "field 'suggestion'", TextView.class);
        viewSuggestion = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_yyfw, "field 'yyfw' and method 'onClick'");
        target.yyfw = Utils.castView(view, R.id.ll_yyfw, "field 'yyfw'", TextView.class);
        viewYyfw = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.qy_apply, "field 'qy_apply' and method 'onClick'");
        target.qy_apply = Utils.castView(view, R.id.qy_apply, "field 'qy_apply'", TextView.class);
        viewQyApply = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.jdcx, "field 'jdcxView' and method 'onClick'");
        target.jdcxView = Utils.castView(view, R.id.jdcx, "field 'jdcxView'", TextView.class);
        viewJdcx = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_zfgjjwg, "field 'zfgjjwg' and method 'onClick'");
        target.zfgjjwg = Utils.castView(view, R.id.ll_zfgjjwg, "field 'zfgjjwg'", TextView.class);
        viewZfgjjwg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_gaode, "field 'gaode' and method 'onClick'");
        target.gaode = Utils.castView(view, R.id.ll_gaode, "field 'gaode'", TextView.class);
        viewGaode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_news_more, "field 'tvNewsMore' and method 'onClick'");
        target.tvNewsMore = Utils.castView(view, R.id.tv_news_more, "field 'tvNewsMore'", TextView.class);
        viewNewsMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * The null check detects a second call, because the last step of a successful unbind clears
     * target.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fields drops the Activity's references to the views; afterwards any code
        // that reads these fields gets null.
        target.banner_img = null;
        target.rvNewsList = null;
        target.tbEvenStateList = null;
        target.webView = null;
        target.pbProgress = null;
        target.onlinePerson = null;
        target.signPerson = null;
        target.signQy = null;
        target.fwzn = null;
        target.trafficControl = null;
        target.schoolSafe = null;
        target.suggestion = null;
        target.yyfw = null;
        target.qy_apply = null;
        target.jdcxView = null;
        target.zfgjjwg = null;
        target.gaode = null;
        target.tvNewsMore = null;

        // Removing the listeners breaks the path from each view back to the target through its
        // click callback.
        viewFwzn.setOnClickListener(null);
        viewFwzn = null;
        viewTrafficControl.setOnClickListener(null);
        viewTrafficControl = null;
        viewSchoolSafe.setOnClickListener(null);
        viewSchoolSafe = null;
        viewSuggestion.setOnClickListener(null);
        viewSuggestion = null;
        viewYyfw.setOnClickListener(null);
        viewYyfw = null;
        viewQyApply.setOnClickListener(null);
        viewQyApply = null;
        viewJdcx.setOnClickListener(null);
        viewJdcx = null;
        viewZfgjjwg.setOnClickListener(null);
        viewZfgjjwg = null;
        viewGaode.setOnClickListener(null);
        viewGaode = null;
        viewNewsMore.setOnClickListener(null);
        viewNewsMore = null;

        // After this line, a further unbind call throws instead of clearing again.
        this.target = null;
    }
}
