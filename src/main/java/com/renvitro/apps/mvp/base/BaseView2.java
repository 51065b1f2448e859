/*
 * View callbacks with string error codes plus a request for a permission dialog.
 */
package com.renvitro.apps.mvp.base;

public interface BaseView2<T> {

    void onSucceed(T info);

    void onError(String code, String errorMessage);

    void onShowPermissionsDialog(int errorCode);
}
