/*
 * View contract for data of type T, messages, and status codes with optional text.
 */
package cn.dalravia.lqt.mvp.base;

/**
 * <p>描述：数据视图接口
 */
public interface DataView<T> {
    void showData(T data);

    void showMessage(String title, String message);

    void showStatus(int code, String... msg);
}
