/*
 * Lists a user's point gains in detail, each with date, source and point amount as text. The
 * bean's toString prints every item through PointRecordItem.toString.
 */
package com.renvitro.apps.data.beans;

import java.io.Serializable;
import java.util.List;

//个人积分获取记录

public class PointRecordBean extends BaseBean {


    /**
     * Gives, for example, PointRecordBean{detail=[PointRecordItem{create_date='d', source='s',
     * point='5'}]}, or detail=null when unset.
     */
    @Override
    public String toString() {
        return "PointRecordBean{" +
                "detail=" + detail +
                '}';
    }

    /**
     * detail : [{"create_date":"2015-23-21","source":"签到赠送","point":"5"}]
     */

    public List<PointRecordItem> detail;

    public class PointRecordItem implements Serializable {

        /**
         * Prints all three fields; null values show as 'null'.
         */
        @Override
        public String toString() {
            return "PointRecordItem{" +
                    "create_date='" + create_date + '\'' +
                    ", source='" + source + '\'' +
                    ", point='" + point + '\'' +
                    '}';
        }

        /**
         * create_date : 2015-23-21
         * source : 签到赠送
         * point : 5
         */

        public String create_date;
        public String source;
        public String point;
    }
}
