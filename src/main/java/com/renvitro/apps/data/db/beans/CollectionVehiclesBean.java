/*
 * Declares the same field names as CollectionEnterpriseBean, in a slightly different order. A
 * record of either type therefore carries identical keys. It has no methods.
 */
package com.renvitro.apps.data.db.beans;

import java.io.Serializable;

public class CollectionVehiclesBean implements Serializable {
    public String dwmc;
    public String frdb;
    public String zzjgdm;
    public String ssjd;
    public String ssxq;
    public String mlph;
    public String glbm;
    public String dwdz;
    public String frsfzh;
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
     * Pre-set to "mobile"; the remaining fields stay null until set.
     */
    public String clientType = "mobile";
}
