/*
 * Callback for a screen to receive a result object or an error code and message.
 */
package com.renvitro.apps.mvp.test;

public interface ResultView<T> {
    void onSuccess(T obj);

    void onFailure(int errorCode, String errorMsg);

}
