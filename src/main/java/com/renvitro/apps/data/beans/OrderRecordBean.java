/*
 * Lists exchange records in detail, one OrderRecordItem per order. Every field, including price
 * and date, is kept as text.
 */
package com.renvitro.apps.data.beans;

import java.io.Serializable;
import java.util.List;

//兑换记录

public class OrderRecordBean extends BaseBean {

    public List<OrderRecordItem> detail;

    public class OrderRecordItem implements Serializable {

        public String product_name;
        public String product_id;
        public String order_num;
        public String picture;
        public String order_date;
        public String price;
        public String limit;
    }
}
