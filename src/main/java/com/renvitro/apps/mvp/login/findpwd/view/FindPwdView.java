/*
 * Results from FindPwdModel: the response bean on success, or the server code and message on
 * error.
 */
package com.renvitro.apps.mvp.login.findpwd.view;

public interface FindPwdView<T> {
    void onSuccess(T data);

    void onError(String rspCode, String msg);
}
