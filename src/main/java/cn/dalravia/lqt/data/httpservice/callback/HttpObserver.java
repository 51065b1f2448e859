package cn.dalravia.lqt.data.httpservice.callback;

import android.content.Context;

import java.io.IOException;

import cn.dalravia.lqt.data.beans.BaseBean;
import com.renvitro.apps.data.httpservice.service.ExceptionApi;
import rx.Subscriber;

/**
 * Hands the results of an ApiService request to a ResultCallback. An error reaches the callback as
 * onError(code, message) and is followed by onCompleted, where callers dismiss their dialogs. A
 * BaseBean whose result is not "1" (the server's failure answer) reaches onError with its description.
 */
public class HttpObserver<T> extends Subscriber<T> {
    private final ResultCallback<T> callback;
    private final Context context;

    public HttpObserver(ResultCallback<T> callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onCompleted() {
        callback.onCompleted();
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof ExceptionApi) {
            callback.onError(((ExceptionApi) e).getCode(), ((ExceptionApi) e).getMsg());
        } else if (e instanceof IOException) {
            callback.onError("-1", "网络连接失败，请检查网络");
        } else {
            callback.onError("-1", String.valueOf(e.getMessage()));
        }
        callback.onCompleted();
    }

    @Override
    public void onNext(T t) {
        if (t instanceof BaseBean && !"1".equals(((BaseBean) t).getResult())) {
            callback.onError(((BaseBean) t).getResult(), ((BaseBean) t).getDescription());
            return;
        }
        callback.onNext(t);
    }
}
