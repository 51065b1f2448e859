/*
 * Passes points-mall view requests to a PointsMallModel it creates, supplying the context and view
 * it was built with. Navigation, points text, product list loading and user info loading are each
 * a single model call; goToNextPage, goToNextPageForResult and getUserInfo come from the model's
 * base class.
 */
package com.renvitro.apps.mvp.personal.pointsmall.presenter;

import android.content.Context;
import android.os.Bundle;

import com.renvitro.apps.mvp.personal.pointsmall.model.PointsMallModel;
import com.renvitro.apps.mvp.personal.pointsmall.view.PointsMallView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class PointsMallPresenter {
    private Context context;
    private PointsMallView view;
    private PointsMallModel model;

    public PointsMallPresenter(Context context, PointsMallView view) {
        this.view = view;
        this.context = context;
        this.model = new PointsMallModel();
    }

    public void navigateTo(Class c) {
        model.goToNextPage(context, c);
    }

    public void navigateTo(Class<?> targetClass, Bundle data) {
        model.goToNextPage(context, targetClass, data);
    }

    /**
     * REQUESTCODE comes back with the target's result in the calling activity's onActivityResult.
     */
    public void navigateForResult(Class<?> targetClass, Bundle data, int REQUESTCODE) {
        model.goToNextPageForResult(context, targetClass, data, REQUESTCODE);
    }
    public void showPoints(String points) {
        model.showPointsText(context, view, points);
    }
    /**
     * refreshLayout may be null; the model checks before ending the refresh.
     */
    public void loadProductList(String page, String pageStart, PtrFrameLayout refreshLayout) {
        model.loadProductList(context, view, page, pageStart, refreshLayout);
    }

    public void loadUserInfo(String userName) {
        model.getUserInfo(context, view, userName);
    }
}
