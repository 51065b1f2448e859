/*
 * Callback for a request: receives items, completion, or an error as code and message.
 */
package cn.dalravia.lqt.data.httpservice.callback;

public interface ResultCallback<T> {
    void onCompleted();

    void onNext(T t);

    void onError(String code, String msg);
}
