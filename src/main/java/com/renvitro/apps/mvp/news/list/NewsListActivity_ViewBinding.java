/*
 * Binds NewsListActivity's three @BindView fields by looking up their ids in the source view. Each
 * lookup fails when the view is missing or has another type. unbind sets the three fields to null
 * and drops the target.
 */
package com.renvitro.apps.mvp.news.list;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitro.apps.R;
import com.renvitro.apps.weight.MyToolBarView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class NewsListActivity_ViewBinding<T extends NewsListActivity> implements Unbinder {
    protected T target;

    @UiThread
    public NewsListActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted field name is used only in the message of the failure raised when the lookup
        // fails.
        target.tbNewsList = Utils.findRequiredViewAsType(source, R.id.tb_news_list, "field 'tbNewsList'", MyToolBarView.class);
        target.rvNewsList = Utils.findRequiredViewAsType(source, R.id.rv_news_list, "field 'rvNewsList'", RecyclerView.class);
        target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'ptrFrameLayout'", PtrClassicFrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws, because the first call cleared it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tbNewsList = null;
        target.rvNewsList = null;
        target.ptrFrameLayout = null;

        this.target = null;
    }
}
