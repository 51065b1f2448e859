/*
 * Callbacks a camera screen receives: a result, a page-scoped failure, or a status.
 */
package com.renvitro.apps.mvp.event.camera.callback;

public interface CameraView<T> {
    void onSuccess(T object);
    void onFailure(int pageIndex, String message);
    void onStatus(int pageIndex);
}
