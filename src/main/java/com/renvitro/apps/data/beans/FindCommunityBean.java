package com.renvitro.apps.data.beans;

import java.util.List;

//查询组织机构

public class FindCommunityBean extends BaseBean {

    public List<FindCommunityDataBean> data;

    /**
     * Static nested, so instances can be created without a FindCommunityBean.
     */
    public static class FindCommunityDataBean {
        public String classtype;//机构类型 1 => 公安组织机构 2 => 城管组织机构 3 => 环卫组织机构
        public String departmentname;//机构名称
        public String departmentcode;//机构编码
        public String departmentid;//机构id


    }

}
