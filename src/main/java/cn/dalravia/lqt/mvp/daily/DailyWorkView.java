/*
 * Callback interface that a list screen implements to receive query results of type T and prompt
 * messages.
 */
package cn.dalravia.lqt.mvp.daily;

public interface DailyWorkView<T> {
    /**
     * 查询数据结果
     */
    void onResult(T t);

    /**
     * 提示信息
     */
    void onMessage(String msg, String detail);
}
