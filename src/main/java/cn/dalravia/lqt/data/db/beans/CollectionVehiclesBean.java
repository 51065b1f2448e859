package cn.dalravia.lqt.data.db.beans;

import java.io.Serializable;

public class CollectionVehiclesBean implements Serializable {
    public String clientType = "mobile";
    public String dwmc;//单位名称
    public String zzjgdm;//组织机构代码

    public String ssxq;// 所属辖区

    public String frsfzh;// 法人身份证

    public String frdb;//法人代表


    public String dwdz;//单位地址


    public String grid_id;//网格id
    public String grid_name;//网格名称
    public String community_id;//小区id
    public String community_name;//小区名称
    public String street_id;//街道id
    public String street_name;//街道名称
    public String ssjd;// 所属街道
    public String glbm;//管理部门

    public String jgbh; // 监管编号

    public String mlph;//门楼牌号

    public String create_id;//采集人

    public String djsj;//登记时间

    public String zxbs;//注销标识
    public String zxsj;//注销时间

}
