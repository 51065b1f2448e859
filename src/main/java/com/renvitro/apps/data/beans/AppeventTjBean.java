package com.renvitro.apps.data.beans;

//app城事件数量统计

public class AppeventTjBean extends BaseBean {

    public int wcl;//未处理数量
    public int ycl;//已处理数量
    /**
     * Stored as received; nothing here checks that it equals wcl plus ycl.
     */
    public int zs;//总数量

}
