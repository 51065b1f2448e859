package com.renvitro.apps.data.httpservice.callback;

/**
 * 请求的回调，与 ResultCallback 相同
 */
public interface RequestCallback<T> extends ResultCallback<T> {
}
