/*
 * Binds the three text views of a points row holder by id from the row view, and unbind clears
 * those fields again; a second unbind throws because the target is already gone.
 */
package com.renvitro.apps.mvp.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitro.apps.R;

public class PointsAdapter$MyViewHolder_ViewBinding<T extends PointsAdapter.MyViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public PointsAdapter$MyViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing from the row layout or the view is not
        // a TextView, and the quoted string names the field in that error.
        target.tvPointsItemName = Utils.findRequiredViewAsType(source, R.id.tv_points_item_name, "field 'tvPointsItemName'", TextView.class);
        target.tvPointsItemTime = Utils.findRequiredViewAsType(source, R.id.tv_points_item_time, "field 'tvPointsItemTime'", TextView.class);
        target.tvPointsItemPoints = Utils.findRequiredViewAsType(source, R.id.tv_points_item_points, "field 'tvPointsItemPoints'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvPointsItemName = null;
        target.tvPointsItemTime = null;
        target.tvPointsItemPoints = null;

        // Clearing the target makes any later unbind call hit the exception above.
        this.target = null;
    }

}
