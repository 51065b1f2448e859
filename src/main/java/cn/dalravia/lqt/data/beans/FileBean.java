/*
 * A response bean carrying one path string alongside BaseBean's result and description.
 */
package cn.dalravia.lqt.data.beans;

public class FileBean extends BaseBean {
    public String path;
}
