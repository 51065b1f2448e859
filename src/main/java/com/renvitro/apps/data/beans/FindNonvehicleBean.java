package com.renvitro.apps.data.beans;

import java.util.List;

//查询非机动车

public class FindNonvehicleBean extends BaseBean {

    public List<FindNonvehicleDataBean> data;

    /**
     * Static nested. All values are strings, including dates.
     */
    public static class FindNonvehicleDataBean {
        public String clrq;
        public String community_id;//社区id
        public String community_name;//社区名称
        public String cpssqx;//车牌所属区县
        public String create_date;//创建时间
        public String create_id;//创建者id
        public String csys;//车身颜色
        public String czxm;//车主姓名
        public String czzjhm;//车主证件号码
        public String data_sources;//数据来源
        public String del_flag;//删除标识
        public String dwmc;//单位名称
        public String fzrq;//发证日期
        public String grid_id;//村组织/网格id
        public String grid_name;//村组织/网格名称
        public String guid;
        public String gyh;
        public String ls;//流水
        public String lxdh;//联系电话
        public String pzh;//牌照号
        public String street_id;//街道id
        public String street_name;//街道名称
        public String sy;//所有人
        public String update_date;//更新时间
        public String update_id;//更新者id
        /**
         * A dictionary code. zjlx_name below carries its readable name.
         */
        public String zjlx;//证件类型字典
        public String zjlx_name;//证件类型名称

    }

}
