package cn.dalravia.lqt.data.db.beans;

import java.io.Serializable;

public class CollectionNonVehiclesBean implements Serializable {
    public String clientType = "mobile";
    public String pzh;//牌照号
    public String grid_id;//网格id
    public String grid_name;
    public String community_id;//小区id
    public String community_name;//小区名称
    public String street_id;//街道id
    public String street_name;//街道名称
    public String gyh;//车架号或厂牌识别号
    public String create_id;// 采集人
    public String sy;//所有人
    public String zjlx;//证件类型


    public String zjlx_name;// 用于绘制代码

    public String czxm;//使用人

    public String czzjhm;//使用人证件号码

    public String lxdh;//联系电话


    public String cpssqx;//车牌所属区县

    public String csys;//厂商颜色

    public String clrq;//出厂日期

    public String ls;//累计里程

    public String fzrq;//发证日期

    public String dwmc;// 单位名称
}
