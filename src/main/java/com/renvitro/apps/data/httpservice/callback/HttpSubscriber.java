/*
 * RxJava subscriber that forwards each emitted value to ResultCallback.onSucceed and turns any
 * error into onError(code, message). Rx ends a stream with either onError or onCompleted, never
 * both, so onError also calls callback.onCompleted to let completion work run on failure too.
 */
package com.renvitro.apps.data.httpservice.callback;

import android.content.Context;

import com.renvitro.apps.data.httpservice.service.ExceptionApi;

import java.io.IOException;

import rx.Subscriber;

/**
 * 把请求结果交给 ResultCallback：出错时先回调 onError(code, message)，再回调 onCompleted
 */
public class HttpSubscriber<T> extends Subscriber<T> {

    private ResultCallback<T> callback;
    private Context context;

    public HttpSubscriber(ResultCallback<T> callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onNext(T t) {
        callback.onSucceed(t);
    }

    @Override
    public void onError(Throwable e) {
        // Server errors keep their code. IOException gets an empty code and a fixed network
        // message. Anything else uses its message, or toString when the message is null.
        if (e instanceof ExceptionApi) {
            callback.onError(((ExceptionApi) e).getCode(), ((ExceptionApi) e).getMsg());
        } else if (e instanceof IOException) {
            callback.onError("", "网络连接失败，请检查网络");
        } else {
            callback.onError("", e.getMessage() == null ? e.toString() : e.getMessage());
        }
        callback.onCompleted();
    }

    @Override
    public void onCompleted() {
        callback.onCompleted();
    }
}
