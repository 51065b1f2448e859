/*
 * Binds the seven views of one event row to the matching fields of an
 * EvenNewStateAdapter.MyViewHolder, and clears them again on unbind. ButterKnife.bind finds this
 * class by the holder's class name, runs the constructor once for each new holder and returns it
 * as the Unbinder.
 */
package com.renvitro.apps.mvp.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitro.apps.R;

public class EvenNewStateAdapter$MyViewHolder_ViewBinding<T extends EvenNewStateAdapter.MyViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public EvenNewStateAdapter$MyViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the row view or the view has another type.
        // The quoted field name goes into that error message, so a layout change fails when the
        // holder is created, not at first use.
        target.imgEvenPic = Utils.findRequiredViewAsType(source, R.id.img_even_pic, "field 'imgEvenPic'", ImageView.class);
        target.tvEvenTitle = Utils.findRequiredViewAsType(source, R.id.tv_even_title, "field 'tvEvenTitle'", TextView.class);
        target.tvEvenContent = Utils.findRequiredViewAsType(source, R.id.tv_even_content, "field 'tvEvenContent'", TextView.class);
        target.btnEvendelete = Utils.findRequiredViewAsType(source, R.id.btn_evendelete, "field 'btnEvendelete'", Button.class);
        target.tv_case_num = Utils.findRequiredViewAsType(source, R.id.tv_case_num, "field 'tv_case_num'", TextView.class);
        target.ll_case_num = Utils.findRequiredViewAsType(source,R.id.ll_case_num,"field 'll_case_num'",LinearLayout.class);
        target.tv_even_vote = Utils.findRequiredViewAsType(source, R.id.tv_even_vote, "field 'tv_even_vote'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imgEvenPic = null;
        target.tvEvenTitle = null;
        target.tvEvenContent = null;
        target.btnEvendelete = null;
        target.tv_case_num = null;
        target.ll_case_num = null;
        target.tv_even_vote = null;

        this.target = null;
    }
}
