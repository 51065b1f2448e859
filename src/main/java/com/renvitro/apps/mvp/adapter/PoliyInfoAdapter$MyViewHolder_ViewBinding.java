/*
 * Binds the image, title, background layout and content views of a policy row holder by id. unbind
 * clears them so the holder no longer refers to the row views, and a second unbind throws.
 */
package com.renvitro.apps.mvp.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitro.apps.R;

public class PoliyInfoAdapter$MyViewHolder_ViewBinding<T extends PoliyInfoAdapter.MyViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public PoliyInfoAdapter$MyViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails if its id is missing from the row layout or the view has a different
        // type, and the string names the field in that error.
        target.imgPolicyPic = Utils.findRequiredViewAsType(source, R.id.img_policy_pic, "field 'imgPolicyPic'", ImageView.class);
        target.tvPolicyTitle = Utils.findRequiredViewAsType(source, R.id.tv_policy_title, "field 'tvPolicyTitle'", TextView.class);
        target.backRel = Utils.findRequiredViewAsType(source, R.id.ll_background_rel, "field 'backRel'", RelativeLayout.class);
        target.tvPolicyContent = Utils.findRequiredViewAsType(source, R.id.tv_policy_content, "field 'tvPolicyContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imgPolicyPic = null;
        target.tvPolicyTitle = null;
        target.backRel = null;
        target.tvPolicyContent = null;

        // Clearing the target makes a repeated unbind fail.
        this.target = null;
    }

}
