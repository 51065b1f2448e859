/*
 * Runs an RxJava 1 Observable on the io scheduler and delivers its results to the subscriber on
 * the Android main thread; ResultChecker can be mapped into the chain to turn a BaseBean2 whose
 * flag is not "1" into an ExceptionApi error.
 */
package cn.dalravia.lqt.data.httpservice.service;

import android.util.Log;

import cn.dalravia.lqt.data.beans2.BaseBean2;
import com.renvitro.apps.data.httpservice.service.ExceptionApi;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class RequestExecutor {

	public <T> void execute(rx.Observable<T> observable, final Subscriber<T> subscriber) {
		observable
				.subscribeOn(Schedulers.io())
				.unsubscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(subscriber);
	}

	public class ResultChecker<T> implements Func1<T, T> {
		// flag 不为 "1" 时抛出 ExceptionApi，交由订阅者的 onError 处理

		@Override
		public T call(T data) {
			Log.i("TAG","111qqqqqqqq111q1q");
			if (data instanceof BaseBean2) {
				if (!((BaseBean2) data).getFlag().equals("1")) {
					throw new ExceptionApi(((BaseBean2) data).getFlag(), ((BaseBean2) data).getMessageInfo());
				} else {
					return data;
				}
			}
			// Values that are not BaseBean2 pass through unchecked.
			return data;
		}
	}
}
