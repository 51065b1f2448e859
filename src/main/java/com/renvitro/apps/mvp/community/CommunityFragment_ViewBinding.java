/*
 * Binds CommunityFragment's view fields to the views in its layout by id, and wires the publish
 * row's click to the fragment's onClick. unbind clears all of these again.
 */
package com.renvitro.apps.mvp.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvitro.apps.R;
import com.renvitro.apps.weight.MyToolBarView;
import cn.dalravia.lqt.weight.RoundAngleImageView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class CommunityFragment_ViewBinding<T extends CommunityFragment> implements Unbinder {
    protected T target;

    private View viewRlCommunityItem;

    @UiThread
    public CommunityFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if its id is missing or the view has
        // another type, so the layout must contain all five views.
        target.fragmentRcvCommunity = Utils.findRequiredViewAsType(source, R.id.fragment_rcv_community, "field 'fragmentRcvCommunity'", RecyclerView.class);
        target.fragmentPtrCommnity = Utils.findRequiredViewAsType(source, R.id.fragment_ptr_commnity, "field 'fragmentPtrCommnity'", PtrClassicFrameLayout.class);
        target.ivCommunityHead = Utils.findRequiredViewAsType(source, R.id.iv_community_head, "field 'ivCommunityHead'", RoundAngleImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.rl_community_item, "field 'rlCommunityItem' and method 'onClick'");
        target.rlCommunityItem = Utils.castView(view, R.id.rl_community_item, "field 'rlCommunityItem'", RelativeLayout.class);
        // Kept so that unbind can detach the click listener from this view.
        viewRlCommunityItem = view;
        // The debouncing listener drops clicks that arrive before it re-enables itself, so a quick
        // double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        target.tbvCommunity = Utils.findRequiredViewAsType(source, R.id.tbv_community, "field 'tbvCommunity'", MyToolBarView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one sets target to null at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.fragmentRcvCommunity = null;
        target.fragmentPtrCommnity = null;
        target.ivCommunityHead = null;
        target.rlCommunityItem = null;
        target.tbvCommunity = null;

        viewRlCommunityItem.setOnClickListener(null);
        viewRlCommunityItem = null;

        this.target = null;
    }
}
