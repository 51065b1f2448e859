/*
 * Generic view contract: show loaded data of type T, or show a titled message.
 */
package cn.dalravia.lqt.mvp.base;

public interface BaseView3<T> {
    void showData(T data);
    void showMessage(String title, String message);
}
