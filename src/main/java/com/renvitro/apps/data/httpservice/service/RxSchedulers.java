/*
 * applySchedulers runs an Observable's work and unsubscription on the io scheduler and delivers
 * results on the Android main thread. ResultCheckFunc can sit in the chain to turn a failed
 * BaseBean response into an ExceptionApi.
 */
package com.renvitro.apps.data.httpservice.service;

import android.text.TextUtils;

import com.renvitro.apps.data.beans.BaseBean;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class RxSchedulers {

  public <T> void applySchedulers(Observable<T> observable, Subscriber<T> subscriber) {
    observable
        .subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(subscriber);
  }

  /**
   * A non-static inner class, so creating one needs an RxSchedulers instance.
   */
  public class ResultCheckFunc<T> implements Func1<T, T> {

    @Override
    public T call(T responseOut) {
      // Values that are not BaseBean pass through unchecked.
      if (responseOut instanceof BaseBean) {
        BaseBean responseBase = (BaseBean) responseOut;
        // Passes if either code is "0". For example, code "1" with statusCode "0" is accepted.
        // Code null with statusCode "500" throws.
        if (!"0".equals(responseBase.getCode())&&!"0".equals(responseBase.getStatusCode())) {
          // isEmpty is true for null or "". In that case the status code and getMessage are used
          // instead of code and getDesc.
          if (TextUtils.isEmpty(responseBase.getCode())){
            throw new ExceptionApi(responseBase.getStatusCode(),responseBase.getMessage());
          }
          throw new ExceptionApi(responseBase.getCode(), responseBase.getDesc());
        }
      }
      return responseOut;
    }
  }
}
