package com.renvitro.apps.data.beans;

import java.util.List;

//查询企业库

public class FindEnterpriseBean extends BaseBean {

    public List<FindEnterpriseDataBean> data;

    /**
     * Static nested. Every field is a String, including dates and flags.
     */
    public static class FindEnterpriseDataBean {


        public String community_id;//社区id

        public String community_name;//社区名称

        /**
         * Longitude and latitude share one string. Splitting and parsing it is up to the caller.
         */
        public String coordinate;//坐标（经度纬度）
        public String create_date;//创建时间
        public String create_id;//创建用户id
        public String data_sources;//数据来源
        /**
         * Kept as text; compare it as a string value, not as a boolean.
         */
        public String del_flag;//删除标志
        public String djsj;//登记时间
        public String dwdz;//单位地址
        public String dwmc;//单位名称
        public String frdb;//法人代表
        public String frsfzh;//法人身份证号
        public String glbm;//管理部门
        public String grid_id;//村组织/网格id
        public String grid_name;//村组织/网格名称
        public String guid;
        public String jgbh;//机构编号
        public String mlph;//门楼牌号
        public String ssjd;//所属街道
        public String ssxq;//所属小区
        public String street_id;//街道id
        public String street_name;//街道名称
        public String update_date;//更新时间
        public String update_id;//更新者
        public String zxbs;//注销标识
        public String zxsj;//注销时间
        public String zzjgdm;//组织机构代码

    }

}
