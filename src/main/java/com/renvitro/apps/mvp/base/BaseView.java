/*
 * View callback pair carrying a result or an integer error code with a message.
 */
package com.renvitro.apps.mvp.base;

public interface BaseView<T> {

    void onSucceed(T info);

    void onError(int code, String errorMessage);
}
