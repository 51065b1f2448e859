package cn.dalravia.lqt.data.httpservice.service;

import android.util.Log;

import cn.dalravia.lqt.data.beans2.BaseBean2;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.g_2;
import rx.schedulers.Schedulers;

public class RequestExecutor {

	public <T> void execute(rx.a_2<T> observable, final g_2<T> subscriber) {
		observable
				.d(Schedulers.e())
				.g(Schedulers.e())
				.a(AndroidSchedulers.mainThread())
				.b(subscriber);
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
			return data;
		}
	}
}
