/*
 * Attaches the five view fields of PointsActivity to views found by id in a given source view, and
 * detaches them on unbind. Each field is filled through Utils.findRequiredViewAsType, which throws
 * with the quoted field name in its message when the id is absent or the view has another type.
 * unbind sets every field and the stored target to null.
 */
package com.renvitro.apps.mvp.personal.points;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitro.apps.R;
import com.renvitro.apps.weight.MyRecycleView;
import com.renvitro.apps.weight.MyToolBarView;
import com.renvitro.apps.weight.RvScrollView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Holds the activity only between construction and unbind.
 */
public class PointsActivity_ViewBinding<T extends PointsActivity> implements Unbinder {
    protected T target;

    @UiThread
    public PointsActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.titleBarPointsDetail = Utils.findRequiredViewAsType(source, R.id.title_bar_points_detail, "field 'titleBarPointsDetail'", MyToolBarView.class);
        target.tvPointsDetailPoints = Utils.findRequiredViewAsType(source, R.id.tv_points_detail_points, "field 'tvPointsDetailPoints'", TextView.class);
        target.rcvPointsDetail = Utils.findRequiredViewAsType(source, R.id.rcv_points_detail, "field 'rcvPointsDetail'", MyRecycleView.class);
        target.ptrPointsDetail = Utils.findRequiredViewAsType(source, R.id.ptr_points_detail, "field 'ptrPointsDetail'", PtrClassicFrameLayout.class);
        target.svDetailPoints = Utils.findRequiredViewAsType(source, R.id.sv_detail_points, "field 'svDetailPoints'", RvScrollView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleBarPointsDetail = null;
        target.tvPointsDetailPoints = null;
        target.rcvPointsDetail = null;
        target.ptrPointsDetail = null;
        target.svDetailPoints = null;

        this.target = null;
    }
}
