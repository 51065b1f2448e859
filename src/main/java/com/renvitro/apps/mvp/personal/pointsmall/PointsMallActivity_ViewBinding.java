/*
 * Attaches the five view fields of PointsMallActivity to views found by id in a given source view,
 * and detaches them on unbind. Each field is filled through Utils.findRequiredViewAsType, which
 * throws with the quoted field name in its message when the id is absent or the view has another
 * type. unbind sets every field and the stored target to null.
 */
package com.renvitro.apps.mvp.personal.pointsmall;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitro.apps.R;
import com.renvitro.apps.weight.MyScrollView;
import com.renvitro.apps.weight.MyToolBarView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Holds the activity only between construction and unbind.
 */
public class PointsMallActivity_ViewBinding<T extends PointsMallActivity> implements Unbinder {
    protected T target;

    @UiThread
    public PointsMallActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.titleBarPointsMall = Utils.findRequiredViewAsType(source, R.id.title_bar_points_mall, "field 'titleBarPointsMall'", MyToolBarView.class);
        target.tvPointsMallPoints = Utils.findRequiredViewAsType(source, R.id.tv_points_mall_points, "field 'tvPointsMallPoints'", TextView.class);
        target.rcvPointsMall = Utils.findRequiredViewAsType(source, R.id.rcv_points_mall, "field 'rcvPointsMall'", RecyclerView.class);
        target.ptrPointsMall = Utils.findRequiredViewAsType(source, R.id.ptr_points_mall, "field 'ptrPointsMall'", PtrClassicFrameLayout.class);
        target.svPointsMall = Utils.findRequiredViewAsType(source, R.id.sv_points_mall, "field 'svPointsMall'", MyScrollView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleBarPointsMall = null;
        target.tvPointsMallPoints = null;
        target.rcvPointsMall = null;
        target.ptrPointsMall = null;
        target.svPointsMall = null;

        this.target = null;
    }
}
