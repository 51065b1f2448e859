package com.renvitro.apps.data.beans;

import java.util.List;

//查询机动车

public class FindVehicleBean extends BaseBean {

    public List<FindVehicleDataBean> data;

    /**
     * All values are strings. The sample sends unset values such as zxsj and grid_id as empty
     * strings, so check for empty as well as null.
     */
    public static class FindVehicleDataBean {
        /**
         * community_id : 4431711710001
         * clpp : 123
         * csys : 红
         * czsfz : 123456
         * czxm : 测试
         * fdjh : 21312
         * community_name : 拱北社区
         * cphm : 1123
         * clsbh : 12312
         * zxsj :
         * hpzl : 1
         * hpzl_name : 号牌种类
         * sjhm :
         * street_id : 221003
         * street_name : 梅华街道
         * zxbs : 1
         * update_id : 8
         * create_date : 2016-04-06 14:49:37
         * update_date : 2016-04-06 14:49:37
         * djsj : 2016-04-06
         * create_id : 8
         * grid_name :
         * data_sources : 1
         * guid :
         * grid_id :
         * del_flag : 0
         */


        public String clpp;//品牌型号
        public String clsbh;//车架号
        public String community_id;//社区id
        public String community_name;//社区名称
        public String cphm;//车牌号码
        public String create_date;
        public String create_id;//创建者id
        public String csys;//车身颜色
        public String czsfz;//车主身份证号
        public String czxm;//车主姓名
        public String data_sources;//数据来源
        public String del_flag;//删除标识
        public String djsj;//登记时间
        public String fdjh;//发动机号
        public String grid_id;//村组织/网格id
        public String grid_name;//村组织/网格名称
        public String guid;
        /**
         * A code. hpzl_name holds its readable name.
         */
        public String hpzl;//号牌种类编码
        public String hpzl_name;//号牌种类名称
        /**
         * lxdh and sjhm are separate phone fields. The sample has an empty sjhm and no lxdh key at
         * all.
         */
        public String lxdh;//联系电话
        public String sjhm;//手机号码
        public String street_id;//街道id
        public String street_name;//街道名称
        public String update_date;
        public String update_id;
        public String zxbs;//注销表示
        public String zxsj;//注销时间
    }

}
