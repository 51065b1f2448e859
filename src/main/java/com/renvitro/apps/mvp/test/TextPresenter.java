/*
 * Relays results from BasePresenterListener to the ResultView given at construction. Page changes
 * go to a NextPageModel, which uses the stored context.
 */
package com.renvitro.apps.mvp.test;

import android.content.Context;
import android.os.Bundle;

import com.renvitro.apps.mvp.base.BasePresenterListener;

public class TextPresenter implements BasePresenterListener {

    private Context context;
    private ResultView view;
    private NextPageModel model;

    /**
     * view is used without a null check in both callbacks, so it must be non-null.
     */
    public TextPresenter(Context context, ResultView view) {
        this.view = view;
        this.context = context;
        model = new NextPageModel();
    }

    @Override
    public void onSuccess(Object result) {
        view.onSuccess(result);
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        view.onFailure(errorCode, errorMsg);
    }

    /**
     * Starts the given class as the next page through the model, using the context passed to the
     * constructor.
     */
    public void goToPage(Class cls) {
        model.goToNextPage(context, cls);
    }

    public void goToPage(Class cls, Bundle bundle) {
        model.goToNextPage(context, cls, bundle);
    }
}
