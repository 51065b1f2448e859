package cn.dalravia.lqt.data.db.beans;

import java.io.Serializable;

public class CollectionPeopleBean implements Serializable {
    public String clientType = "mobile";
    public String xm;
    public String sfzh;
    public String grid_name;
    public String grid_id;
    public String community_id;
    public String community_name;
    public String street_id;
    public String street_name;
    public String cjfs;
    public String create_id;
    public String djdw;
    public String djsj;
    public String zxbs;
    public String zxsj;
    public String xb;
    public String mz;
    public String hb;
    public String csdgj;
    public String csdsf;// 出生地省份
    public String csdsqx;// 出生地省份县区
    public String csdxz;// 出生地省份县区乡镇
    public String jgsf;// 籍贯所在省份
    public String jgsqx;// 籍贯所在省份县区
    public String jggj;// 籍贯所在国家
    public String posfzh;// 配偶身份证号
    public String poxm;// 配偶姓名
    public String fqsfzh;
    public String fqxm;
    public String mqsfzh;
    public String mqxm;
    public String hjdzxz;// 户籍地址详址
    public String hdqr;
    public String hyzk;// 婚姻状况
    public String byzk;
    public String xjzxz;// 现居住详址
    public String zc;
    public String zylb;// 职业类别
    public String bmzw;// 部门职务
    public String sf;// 身份
    public String zym; //职业名
    public String jhrsfzh; //监护人身份证
    public String jhrxm;  //监护人姓名
    public String jhgx; //监护人关系
    public String zzsj;//在职时间
    public String fwcs; //服务处
    public String sg;// 身高
    public String lxdh;// 联系电话
    public String zzmm;//政治面貌
    public String zfzl; //证件种类
    public String zfzl_name;//用以绘制代码
    public String whcd;// 文化程度
    public String xx;//血型
    public String bdsj;// 绑定时间
    public String qrsj; // 确认时间
    public String bdyy;// 绑定原因
    public String xxjb;//意向级别
    public String sbzk; //社保状况
    public String rylb;//人员类别
    public String zjxy; //专家类型
    public String yfzgx;//与法人关系
    public String yhzgx;//与户主关系
    public String fzxm; //法定代表人
    public String fzsfzh;//法定代表人身份证号
    public String zzsy;//最终死亡原因
    public String hzsfzh;//户主身份证号
    public String hzxm;//户主姓名

}
