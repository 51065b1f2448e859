package com.renvitro.apps.mvp.event.camera.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.renvitro.apps.mvp.base.BasePresenterListener;
import com.renvitro.apps.mvp.event.camera.callback.CameraView;
import com.renvitro.apps.mvp.event.camera.photo.PhotoProcessModel;
import com.renvitro.apps.weight.CameraPreviewView;

/**
 * Forwards model results straight to the view. Navigation, photo saving and permission requests
 * go to a PhotoProcessModel that each presenter creates for itself, always with the activity it
 * was given.
 */
public class CameraPresenter implements BasePresenterListener {
    private CameraView view;
    private Activity activity;
    private PhotoProcessModel model;

    public CameraPresenter(Activity activity, CameraView view) {
        this.view = view;
        this.activity = activity;
        model = new PhotoProcessModel();
    }

    @Override
    public void onSuccess(Object object) {
        view.onSuccess(object);
    }

    @Override
    public void onFailure(int pageIndex, String message) {
        view.onFailure(pageIndex, message);
    }

    public void goToPage(Class clazz) {
        model.goToNextPage(activity, clazz);
    }

    public void goToPageWithData(Class clazz, Bundle value) {
        model.goToNextPage(activity, clazz, value);
    }

    /**
     * Returns whatever saveScaledPhoto returns for this frame and preview, using the presenter's
     * activity.
     */
    public String savePhoto(byte[] data, CameraPreviewView cameraPreview) {
        return model.saveScaledPhoto(data, cameraPreview, activity);
    }

    public void requestPermissions(int requestCode, String... permissions) {
        model.requestPermissions(activity, view, requestCode, permissions);
    }
}
