/*
 * Receives a typed result on success, or an integer error code and message on failure.
 */
package com.renvitro.apps.mvp.personal.mine.callback;

public interface MineDataCallback<T> {

    public void onSucceed(T bean);

    public void onError(int errorCode, String errorMsg);

}
