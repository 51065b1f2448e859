/*
 * Connects MineModifyBirthdayActivity's annotated fields to views found in the given source view
 * and routes clicks on bt_mine_modify to its onClick. The constructor looks up each required view
 * by id and casts it to the field's type, keeping the clicked view so unbind can detach its
 * listener. unbind clears every field and may run only once.
 */
package com.renvitro.apps.mvp.personal.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvitro.apps.R;
import com.renvitro.apps.weight.MyToolBarView;
import com.renvitro.apps.weight.wheelview.WheelView;

public class MineModifyBirthdayActivity_ViewBinding<T extends MineModifyBirthdayActivity> implements Unbinder {
    protected T target;

    /**
     * The button whose listener unbind removes; it is null once unbound.
     */
    private View view2131230790;

    @UiThread
    public MineModifyBirthdayActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is missing from the layout, and the description
        // string names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.bt_mine_modify, "field 'btMineModify' and method 'onClick'");
        target.btMineModify = Utils.castView(view, R.id.bt_mine_modify, "field 'btMineModify'", TextView.class);
        view2131230790 = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself
        // on the main thread, so rapid taps reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.titleBarMineModifyBirthday = Utils.findRequiredViewAsType(source, R.id.title_bar_mine_modify_birthday, "field 'titleBarMineModifyBirthday'", MyToolBarView.class);
        target.wvMineModifyBirthdayYear = Utils.findRequiredViewAsType(source, R.id.wv_mine_modify_birthday_year, "field 'wvMineModifyBirthdayYear'", WheelView.class);
        target.wvMineModifyBirthdayMonth = Utils.findRequiredViewAsType(source, R.id.wv_mine_modify_birthday_month, "field 'wvMineModifyBirthdayMonth'", WheelView.class);
        target.wvMineModifyBirthdayDay = Utils.findRequiredViewAsType(source, R.id.wv_mine_modify_birthday_day, "field 'wvMineModifyBirthdayDay'", WheelView.class);
        target.wvMineModifyBirthdayTime = Utils.findRequiredViewAsType(source, R.id.wv_mine_modify_birthday_time, "field 'wvMineModifyBirthdayTime'", WheelView.class);
        target.wvMineModifyBirthdayMin = Utils.findRequiredViewAsType(source, R.id.wv_mine_modify_birthday_min, "field 'wvMineModifyBirthdayMin'", WheelView.class);
        target.wvMineModifyBirthdaySec = Utils.findRequiredViewAsType(source, R.id.wv_mine_modify_birthday_sec, "field 'wvMineModifyBirthdaySec'", WheelView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target doubles as the bound flag: a second unbind finds it null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.btMineModify = null;
        target.titleBarMineModifyBirthday = null;
        target.wvMineModifyBirthdayYear = null;
        target.wvMineModifyBirthdayMonth = null;
        target.wvMineModifyBirthdayDay = null;
        target.wvMineModifyBirthdayTime = null;
        target.wvMineModifyBirthdayMin = null;
        target.wvMineModifyBirthdaySec = null;

        // Removing the listener stops the button from keeping target reachable after unbind.
        view2131230790.setOnClickListener(null);
        view2131230790 = null;

        this.target = null;
    }
}
