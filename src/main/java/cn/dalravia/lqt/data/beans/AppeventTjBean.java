/*
 * A response bean that adds three integer counters, wcl, ycl and zs, to BaseBean's fields.
 */
package cn.dalravia.lqt.data.beans;

public class AppeventTjBean extends BaseBean {

    public int wcl;
    public int ycl;
    public int zs;

}
