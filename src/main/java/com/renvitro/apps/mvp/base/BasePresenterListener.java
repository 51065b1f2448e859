/*
 * Callback pair a presenter reports through: a result, or an integer failure code with a message.
 */
package com.renvitro.apps.mvp.base;

public interface BasePresenterListener<T> {

    void onSuccess(T result);

    void onFailure(int failureCode, String error);
}
