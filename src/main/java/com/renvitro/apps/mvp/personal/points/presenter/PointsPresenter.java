/*
 * Keeps the context and view given at construction and forwards each call to a PointsModel it
 * creates, supplying those two as arguments. Results reach the view through the model's callbacks,
 * not through return values.
 */
package com.renvitro.apps.mvp.personal.points.presenter;

import android.content.Context;

import in.srain.cube.views.ptr.PtrFrameLayout;

import com.renvitro.apps.mvp.personal.points.model.PointsModel;
import com.renvitro.apps.mvp.personal.points.view.PointsView;

public class PointsPresenter {

    private PointsModel model;
    private PointsView view;

    private Context context;

    public PointsPresenter(Context context, PointsView v) {
        this.view = v;
        this.context = context;

        model = new PointsModel();
    }

    public void navigate(Class<?> cls) {
        model.goToNextPage(context, cls);
    }

    public void showPoints(String points) {
        model.showPoints(context, view, points);
    }

    public void loadRecords(String page, String rows, final PtrFrameLayout mRefreshLayout) {
        model.loadRecords(context, view, page, rows, mRefreshLayout);
    }

    /**
     * getUserInfo comes from BaseModel, because PointsModel does not declare it.
     */
    public void loadUserInfo(String userName){
        model.getUserInfo(context, view, userName);
    }
}
