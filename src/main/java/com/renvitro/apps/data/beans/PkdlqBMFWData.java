package com.renvitro.apps.data.beans;

import java.io.Serializable;
import java.util.List;

/**
 * Holds a list of service records, each with person, contact, street and time. type separates a
 * sign-in booking (1) from a service (2), and status tracks progress from 0 to 2.
 */
public class PkdlqBMFWData extends BaseBean  implements Serializable{


    public List<PkdlqBianMingFuwu> list;

    public class PkdlqBianMingFuwu implements Serializable {
        public String name;
        public String rowId;
        public String idCard;
        //预约签到状态0：未处理  1：处理中 2：已处理，
        public String status;
        public String mobile;
        //1:预约签到  2:服务
        public String type;
        public String createTime;
        public String street;
    }
}
