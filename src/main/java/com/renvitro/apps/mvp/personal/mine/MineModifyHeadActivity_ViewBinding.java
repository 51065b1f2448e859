/*
 * Connects MineModifyHeadActivity's annotated fields to views found in the source view and sends
 * clicks on both the avatar image and the save button to the same onClick(View), which tells them
 * apart by id. The clicked views are kept so unbind can detach their listeners. unbind clears
 * every field and works once.
 */
package com.renvitro.apps.mvp.personal.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvitro.apps.R;
import com.renvitro.apps.weight.MyToolBarView2;

public class MineModifyHeadActivity_ViewBinding<T extends MineModifyHeadActivity> implements Unbinder {
    protected T target;

    /**
     * Avatar image and save button, kept so unbind can remove their listeners.
     */
    private View view2131231167;
    private View view2131230791;

    @UiThread
    public MineModifyHeadActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.titleBarMineModifyHead = Utils.findRequiredViewAsType(source, R.id.title_bar_mine_modify_head, "field 'titleBarMineModifyHead'", MyToolBarView2.class);
        view = Utils.findRequiredView(source, R.id.iv_mine_modify_head, "field 'ivMineModifyHead' and method 'onClick'");
        target.ivMineModifyHead = Utils.castView(view, R.id.iv_mine_modify_head, "field 'ivMineModifyHead'", ImageView.class);
        view2131231167 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view through so onClick can switch on its id.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_mine_modify_head, "field 'btMineModifyHead' and method 'onClick'");
        target.btMineModifyHead = Utils.castView(view, R.id.bt_mine_modify_head, "field 'btMineModifyHead'", TextView.class);
        view2131230791 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target doubles as the bound flag, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleBarMineModifyHead = null;
        target.ivMineModifyHead = null;
        target.btMineModifyHead = null;

        // Both listeners are cleared so neither view keeps target reachable after unbind.
        view2131231167.setOnClickListener(null);
        view2131231167 = null;
        view2131230791.setOnClickListener(null);
        view2131230791 = null;

        this.target = null;
    }
}
