/*
 * Carries one person record as public string fields, with no methods. It covers identity and
 * contact data, household and current addresses, and birthplace. It also holds marital, political,
 * religious and social-security status, family entries, and the street, community and grid the
 * person is filed under. Because the class is Serializable, an instance can be written through
 * Java object serialization.
 */
package com.renvitro.apps.data.db.beans;

import java.io.Serializable;

public class CollectionPeopleBean implements Serializable {
    public String xm;//姓名
    public String xb;//性别
    public String mz;//名族
    public String sfzh;//身份证号
    public String whcd;//文化程度
    public String zylb;//职业类别
    public String lxdh;//联系电话
    public String hjdzxz;//户籍地址
    public String csdsf;//出生地省份
    public String csdsqx;//出生地市区县
    public String csdxz;//出生地乡镇
    public String csdgj;
    public String xjzxz;//现居住地址
    public String byzk;//变迁
    public String rylb;
    public String hyzk;//婚姻状况
    public String zym;
    public String zfzl;
    public String sf;
    public String sg;//身高
    public String jhgx;//家庭关系
    public String zzmm;//政治面貌
    public String zjxy;//宗教信仰
    public String zzsj;
    public String bmzw;//单位职务
    public String sbzk;//社保状况
    public String fqxm;//父亲姓名
    public String fqsfzh;
    public String mqxm;
    public String mqsfzh;
    public String poxm;
    public String posfzh;
    public String zzsy;
    public String hdqr;
    public String zfzl_name;
    public String cjfs;
    public String qrsj;
    public String hb;
    public String xxjb;
    public String djdw;
    public String jhrxm;
    public String jhrsfzh;
    public String bdyy;
    public String bdsj;
    public String zxbs;
    public String zxsj;
    public String xx;
    public String fzsfzh;
    public String hzsfzh;
    /**
     * These six street, community and grid id and name fields use the same names as in the other
     * collection beans.
     */
    public String street_id;
    public String street_name;
    public String community_id;
    public String community_name;
    public String grid_id;
    public String grid_name;
    public String create_id;
    /**
     * Pre-set to "mobile"; all other fields start as null.
     */
    public String clientType = "mobile";
    public String djsj;
    public String fwcs;
    public String zc;
    public String hzxm;
    public String yhzgx;
    public String yfzgx;
    public String jgsf;
    public String jgsqx;
    public String jggj;
    public String fzxm;
}
