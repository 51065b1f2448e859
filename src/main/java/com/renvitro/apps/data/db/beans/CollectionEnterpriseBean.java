/*
 * Carries one enterprise record as public string fields, with no methods: unit details such as
 * name, legal representative, street and address, then the street, community and grid that file
 * it.
 */
package com.renvitro.apps.data.db.beans;

import java.io.Serializable;

public class CollectionEnterpriseBean implements Serializable {
    public String dwmc;//单位名称
    public String frdb;//法人代表
    public String zzjgdm;//组织机构代码
    public String ssjd;//所属街道
    public String ssxq;//所属小区
    public String mlph;//门楼牌号
    public String glbm;//关联部门（管理方）
    public String dwdz;//单位地址

    /**
     * 网格信息
     */
    public String street_id;
    public String street_name;
    public String community_id;
    public String community_name;
    public String grid_id;
    public String grid_name;
    public String jgbh;
    public String zxbs;
    public String zxsj;
    public String djsj;
    public String create_id;
    /**
     * Pre-set to "mobile"; every other field stays null until assigned.
     */
    public String clientType = "mobile";
    public String frsfzh;
}
