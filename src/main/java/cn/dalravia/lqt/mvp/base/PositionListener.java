/*
 * Callback reporting the index of the selected page position.
 */
package cn.dalravia.lqt.mvp.base;

/**
 * 页面位置监听
 */
public interface PositionListener {
    void onPositionSelected(int position);
}
