/*
 * Sits between PeopleServiceView and PeopleServiceModel. loadData hands the request to the model
 * with this presenter as listener, and each listener callback is relayed unchanged to the view.
 * Navigation calls go to the model's goToNextPage with the stored context.
 */
package com.renvitro.apps.mvp.peopleService.presenter;

import android.content.Context;
import android.os.Bundle;

import com.renvitro.apps.data.beans.PkdlqBMFWData;
import com.renvitro.apps.mvp.peopleService.model.PeopleServiceModel;
import com.renvitro.apps.mvp.peopleService.view.PeopleServiceView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class PeopleServicePresenter implements PeopleServiceListener {
    private PeopleServiceView view;
    private PeopleServiceModel model;
    private Context context;

    public PeopleServicePresenter(Context context, PeopleServiceView view) {
        this.view = view;
        this.context = context;
        model = new PeopleServiceModel();
    }


    @Override
    public void onLoadSucceed(PkdlqBMFWData result, int isShow) {
        view.onLoadSucceed(result, isShow);

    }

    @Override
    public void onLoadFailed(int isShow) {
        view.onLoadFailed(isShow);

    }

    public void navigateTo(Class cls) {
        model.goToNextPage(this.context, cls);
    }

    public void navigateTo(Class cls, Bundle bundle) {
        model.goToNextPage(this.context, cls, bundle);
    }

    @Override
    public void onLoadError(String key, String msg) {
        view.onLoadError(key, msg);

    }

    /**
     * keyString is parsed as an integer by the model and echoed back as isShow, so it must be
     * numeric. The stored context serves both the network check and the request.
     */
    public void loadData(String userName,final String keyString, String state, PtrFrameLayout ptrFrameLayout) {
        model.loadData(userName,keyString, state, this, this.context, ptrFrameLayout);

    }
}
