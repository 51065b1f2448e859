/*
 * Results from SignUpModel: the registered user on success, or the server code and message on
 * error.
 */
package com.renvitro.apps.mvp.login.signup.view;

public interface SignUpView<T> {
    void onSuccess(T data);

    void onError(String code, String msg);
}
