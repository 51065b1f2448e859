/*
 * Puts the three views of a FeedbackAdapter row into its holder when ButterKnife.bind runs, and
 * sets them to null on unbind.
 */
package com.renvitro.apps.mvp.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitro.apps.R;

public class FeedbackAdapter$MyViewHolder_ViewBinding<T extends FeedbackAdapter.MyViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public FeedbackAdapter$MyViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.tvPointsItemName = Utils.findRequiredViewAsType(source, R.id.tv_points_item_name, "field 'tvPointsItemName'", TextView.class);
        target.tvPointsItemTime = Utils.findRequiredViewAsType(source, R.id.tv_points_item_time, "field 'tvPointsItemTime'", TextView.class);
        // The field is bound as a CheckBox, so the row view at this id must be a CheckBox, or
        // binding throws when the holder is created.
        target.tvPointsItemPoints = Utils.findRequiredViewAsType(source, R.id.tv_points_item_points, "field 'tvPointsItemPoints'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Throws on a second call, because target is cleared at the end of the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvPointsItemName = null;
        target.tvPointsItemTime = null;
        target.tvPointsItemPoints = null;

        this.target = null;
    }
}
