package com.renvitro.apps.data.beans;

import java.io.Serializable;

/**
 * Holds one product's full details in detail: the per-user limit order_limit, the user's exchanged
 * count my_order_num and the overall limit. All three are text and must be parsed before they are
 * compared.
 */
public class ProductInfoBean extends BaseBean {

    public ProductInfoDetail detail;

    public class ProductInfoDetail implements Serializable {

        public String product_name;
        public String order_num;
        public String order_limit;//限制自己能兑换的数量
        public String my_order_num;//当前已兑换自己的数量
        public String market_price;
        public String picture;
        public String price;
        public String limit;//兑换上限
        public String desc;

        public String product_id;

    }
}
