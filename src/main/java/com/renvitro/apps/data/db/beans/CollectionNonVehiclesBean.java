/*
 * Carries one non-motor vehicle record as public string fields, with no methods: owner and plate
 * data, issue dates, and the street, community and grid it is filed under.
 */
package com.renvitro.apps.data.db.beans;

import java.io.Serializable;

public class CollectionNonVehiclesBean implements Serializable{
    public String csys;//车身颜色
    public String pzh;//牌照号
    public String czxm;//车主姓名
    public String czzjhm;//车主证件号码
    public String ls;//流水
    public String sy;//所有（生产单位）
    public String cpssqx;//车牌所属区县
    public String dwmc;//单位名称
    public String zjlx;//证件类型
    public String zjlx_name;//证件类型
    public String lxdh;//联系电话
    public String fzrq;//发证日期
    public String clrq;//初领日期
    public String gyh;//车辆底盘号
    /**
     * 网格信息
     */
    public String street_id;
    public String street_name;
    public String community_id;
    public String community_name;
    public String grid_id;
    public String grid_name;
    public String create_id;
    /**
     * Unlike the "mobile" default in the other collection beans, this one starts as "0". Code that
     * fills several bean types must not assume one shared value.
     */
    public String clientType = "0";
}
