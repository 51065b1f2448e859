package com.renvitro.apps.data.beans;

import java.util.List;

//查询人员库

public class FindPeopleBean extends BaseBean {

    /**
     * The element type is this class's own nested FindEnterpriseDataBean, not the one in
     * FindEnterpriseBean. The two are not interchangeable.
     */
    public List<FindEnterpriseDataBean> data;

    /**
     * Static nested. All values are strings, including heights and dates, so callers parse any of
     * them before doing arithmetic.
     */
    public static class FindEnterpriseDataBean {

        public String bdsj;//变动时间
        public String bdyy;//变动原因
        public String bmzw;
        public String byzk;//兵役状况
        public String cjfs;//采集来源
        public String community_id;//社区id
        public String community_name;//社区名称
        public String create_date;//创建时间
        public String create_id;//创建者id
        public String csdgj;//出生地国家
        public String csdsf;//出生地省份
        public String csdsqx;//出生地市区县
        public String csdxz;//出生地详址
        public String data_sources;//数据来源
        public String del_flag;//删除标识
        public String djdw;//登记单位
        public String djsj;//登记时间
        public String fqsfzh;//父亲身份证号
        public String fqxm;//父亲姓名
        public String fwcs;//服务处所
        public String fzsfzh;
        public String fzxm;
        public String grid_id;//村组织/网格id
        public String grid_name;//村组织/网格名称
        public String guid;
        /**
         * Holds a code rather than a label, so it must be looked up before display.
         */
        public String hb;//户别,编码见《户别代码》
        public String hdqr;//户籍类别,户人员地位,字典编码
        public String hjdzxz;//户籍地址详址
        public String hyzk;//婚姻状况,见字典编码
        public String hzsfzh;//户主身份证号
        public String hzxm;//户主姓名
        public String jggj;//籍贯国家
        public String jgsf;//籍贯省份
        public String jgsqx;//籍贯市区县
        public String jhgx;//监护人关系
        public String jhrsfzh;//监护人身份证号
        public String jhrxm;//监护人姓名
        public String lxdh;//联系电话
        public String mqsfzh;//母亲身份证号码
        public String mqxm;//母亲姓名
        public String mz;//民族
        public String posfzh;//配偶身份证号
        public String poxm;//配偶姓名
        public String qrsj;//迁入时间
        public String rylb;//人员类别
        public String sbzk;//社保状况
        public String sf;
        /**
         * Kept as a string, so leading zeros and any letters in the number survive.
         */
        public String sfzh;//身份证号
        public String sg;//身高
        public String street_id;//街道id
        public String street_name;//街道名称
        public String update_date;//更新时间
        public String update_id;//更新者
        public String whcd;//文化程度
        public String xb;//性别
        public String xjzxz;//现居住地详址
        public String xm;//姓名
        public String xx;//血型
        public String xxjb;//信息级别
        public String yfzgx;
        public String yhzgx;//与户主关系
        public String zc;//族称
        /**
         * A code. zfzl_name below holds its readable name.
         */
        public String zfzl;//证件类型
        public String zfzl_name;//证件类型名称
        public String zjxy;//宗教信仰
        public String zxbs;//注销标识
        public String zxsj;//注销时间
        public String zylb;//职业类别(工种)
        public String zym;//曾用名
        public String zzmm;//政治面貌
        public String zzsj;//中转时间
        public String zzsy;//中转事由

    }

}
