/*
 * Binds the five views of an EvenStateAdapter row to its holder's fields and releases them on
 * unbind. ButterKnife.bind finds this class by the holder's class name and calls the constructor
 * for each new holder.
 */
package com.renvitro.apps.mvp.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitro.apps.R;

public class EvenStateAdapter$MyViewHolder_ViewBinding<T extends EvenStateAdapter.MyViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public EvenStateAdapter$MyViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // A missing id or a view of another type in the row makes this throw, and the error names
        // the quoted field.
        target.imgEvenPic = Utils.findRequiredViewAsType(source, R.id.img_even_pic, "field 'imgEvenPic'", ImageView.class);
        target.tvEvenTitle = Utils.findRequiredViewAsType(source, R.id.tv_even_title, "field 'tvEvenTitle'", TextView.class);
        target.tvEvenContent = Utils.findRequiredViewAsType(source, R.id.tv_even_content, "field 'tvEvenContent'", TextView.class);
        target.tv_even_vote = Utils.findRequiredViewAsType(source, R.id.tv_even_vote, "field 'tv_even_vote'", TextView.class);
        target.btnEvendelete = Utils.findRequiredViewAsType(source, R.id.btn_evendelete, "field 'btnEvendelete'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target also acts as the bound flag. It is set to null last, so a repeated call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imgEvenPic = null;
        target.tvEvenTitle = null;
        target.tvEvenContent = null;
        target.tv_even_vote = null;
        target.btnEvendelete = null;

        this.target = null;
    }
}
