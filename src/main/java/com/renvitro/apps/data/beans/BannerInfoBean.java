/*
 * Holds a list of carousel entries and tells whether any entry is marked for display. isshow()
 * walks detail and hands each check to BannerBean.show().
 */
package com.renvitro.apps.data.beans;

import android.text.TextUtils;

import java.util.List;

//app轮播图片

public class BannerInfoBean extends BaseBean {


    /**
     * detail : [{"index":"第一张","slider_id":"0","title":"轮播信息-1","picurl":"http://www.baidu.com/xxx.jpg","tourl":"http://www.baidu.com/xxx.jpg","type_cn":"非活动","isshow":"1"}]
     */

    public List<BannerBean> detail;

    /**
     * Returns true at the first entry whose show() is true, and false for an empty list. detail
     * must be non-null, or the loop throws.
     */
    public boolean isshow() {
        for (BannerBean b : detail) {
            if (b.show()) {
                return true;
            }
        }
        return false;
    }

    public class BannerBean {
        /**
         * index : 第一张
         * slider_id : 0
         * title : 轮播信息-1
         * picurl : http://www.baidu.com/xxx.jpg
         * tourl : http://www.baidu.com/xxx.jpg
         * type_cn : 非活动
         * isshow : 1
         */

        public String index;
        public String slider_id;
        public String title;
        public String picurl;
        public String tourl;
        public String type_cn;
        public String isshow;

        /**
         * Only the exact string "1" counts. TextUtils.equals compares the whole text and accepts
         * null, so null, "0" or " 1" all give false.
         */
        public boolean show() {
            if (TextUtils.equals("1", isshow)) {
                return true;
            }
            return false;
        }

    }

}
