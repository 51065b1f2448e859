/*
 * Connects the event-processing screen to its model. The view calls the public methods, which pass
 * the stored activity to an EventProcessModel created in the constructor. The presenter is itself
 * the detail callback and relays each result unchanged to the view.
 */
package com.renvitro.apps.mvp.event.process.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.renvitro.apps.data.beans.EventDetailBean;
import com.renvitro.apps.mvp.event.process.model.EventProcessModel;
import com.renvitro.apps.mvp.event.process.view.EventProcessView;

import java.util.List;

public class EventProcessPresenter implements EventProcessCallback {

    private EventProcessView view;
    private Activity activity;
    private EventProcessModel model;

    /**
     * The activity serves as the context for network checks, dialogs, navigation and permission
     * requests.
     */
    public EventProcessPresenter(Activity mActivity, EventProcessView view) {
        this.view = view;
        this.activity = mActivity;
        model = new EventProcessModel();
    }


    @Override
    public void onDetailLoaded(EventDetailBean bean) {
        view.onDetailLoaded(bean);
    }

    @Override
    public void onDetailError(String errorCode, String errorMessage) {
        view.onDetailError(errorCode, errorMessage);
    }

    /**
     * This presenter is passed as the callback, so a result reaches the view through
     * onDetailLoaded or onDetailError; when offline, neither is called.
     */
    public void fetchEventDetail(String platform, String eventId) {
        model.requestEventDetail(platform, eventId, this, activity);
    }

    public void openNextPage(Class target) {
        model.goToNextPage(activity, target);
    }

    public void openNextPageWithBundle(Class target, Bundle bundle) {
        model.goToNextPage(activity, target, bundle);
    }

    /**
     * The view is handed to the model directly, so the dialog's button presses skip this
     * presenter.
     */
    public void showPermissionErrorDialog() {
        model.showPermissionErrorDialog(activity, view);
    }

    public void showPhotoViews(List<String> resultList, int position) {
        model.showPhotoViewDialog(activity, resultList, position);
    }

    /**
     * 请求权限
     *
     * @param requestCode        requestCode
     * @param requestPermissions permissions
     */
    public void requestPermissions(int requestCode, String... requestPermissions) {
        model.requestPermissions(activity, view, requestCode, requestPermissions);
    }

}
