/*
 * Results from SignInModel: the login response on success, or the server code and message on
 * error.
 */
package com.renvitro.apps.mvp.login.signin.view;

public interface SignInView<T> {
    void onSuccess(T data);

    void onError(String rspCode, String msg);
}
