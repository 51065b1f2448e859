/*
 * Carries a list of dictionary entries, each with its code, name, parent code and audit fields.
 * parent_code holds the code of the entry above it.
 */
package com.renvitro.apps.data.beans;

import java.util.List;

//查询系统字典

public class FindSysCodeBean extends BaseBean {

    public List<FindSysCodeDataBean> data;

    public static class FindSysCodeDataBean {
        public String code;//字典code
        public String name;//字典name
        public String parent_code;//字典上级code
        public String create_date;//创建时间
        public String create_id;//创建者
        public String del_flag;//删除标志
        public String id;
        public String update_date;//更新时间
        public String update_id;//更新者id


    }

}
