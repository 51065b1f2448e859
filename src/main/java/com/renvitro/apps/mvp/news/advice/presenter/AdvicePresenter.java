/*
 * Connects an AdviceView to AdviceModel. queryAdvice passes the presenter itself to the model as
 * the callback, and each callback method forwards its arguments unchanged to the view. The
 * navigation methods hand the stored Context to the model's goToNextPage, with or without a Bundle
 * of extras.
 */
package com.renvitro.apps.mvp.news.advice.presenter;

import android.content.Context;
import android.os.Bundle;

import com.renvitro.apps.data.beans.QueryAdviceListBean;
import com.renvitro.apps.mvp.news.advice.model.AdviceModel;
import com.renvitro.apps.mvp.news.advice.view.AdviceView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class AdvicePresenter implements AdviceCallback {

    private AdviceView adviceView;

    private Context context;

    private AdviceModel model;

    /**
     * The Context kept here is later used for the network check, for building ServiceApi and for
     * navigation.
     */
    public AdvicePresenter(Context context,AdviceView adviceView) {
        this.adviceView=adviceView;
        this.context = context;
        this.model = new AdviceModel();
    }

    @Override
    public void showAdvice(QueryAdviceListBean object, int pageIndex) {
        adviceView.showAdvice(object, pageIndex);
    }

    @Override
    public void showError(String code, String msg) {
        adviceView.showError(code, msg);
    }

    @Override
    public void onRequestDone(int pageIndex) {
        adviceView.onRequestDone(pageIndex);
    }

    public void navigateTo(Class clazz) {
        model.goToNextPage(context, clazz);
    }

    public void navigateTo(Class clazz, Bundle bundle) {
        model.goToNextPage(context, clazz, bundle);
    }

    public void queryAdvice(String userId, String token, String pageIndex, String pageSize, PtrFrameLayout ptrFrame) {
        // A null ptrFrame is allowed; the model then skips ending the refresh.
        model.queryAdvice(userId, token, pageIndex, pageSize, this, context, ptrFrame);
    }
}
