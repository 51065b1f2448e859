package com.renvitro.apps.data.beans;

import java.io.Serializable;
import java.util.List;

/**
 * Lists products in detail, each a ProductItem with the summary fields of ProductInfoDetail but
 * without order_limit, my_order_num and desc.
 */
public class ProductListBean extends BaseBean {

    public List<ProductItem> detail;

    public class ProductItem implements Serializable {

        public String product_name;
        public String product_id;
        public String order_num;
        public String market_price;
        public String picture;
        public String price;
        public String limit;

    }
}
