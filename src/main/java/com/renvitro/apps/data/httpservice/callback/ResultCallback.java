/*
 * Receives a request's outcome through three methods: an error code and message, the result data,
 * or completion.
 */
package com.renvitro.apps.data.httpservice.callback;

/**
 * @Description 请求的回调
 */

public interface ResultCallback<T> {
    void onError(String code, String message);

    void onSucceed(T datas);

    void onCompleted();
}
