/*
 * News list response: BaseBean's status fields plus detail, a list of items that each hold a
 * title, content, picture url, target url, type label and publish date as strings.
 */
package com.renvitro.apps.data.beans;

import java.io.Serializable;
import java.util.List;

//资讯列表
public class NewsInfoBean extends BaseBean {

    private List<NewsBean> detail;

    public List<NewsBean> getDetail() {
        return detail;
    }

    /**
     * Serializable on its own, so a single item can go into an Intent or Bundle extra.
     */
    public static class NewsBean implements Serializable {
        private String title;
        private String content;
        private String picurl;
        private String tourl;
        private String type_cn;
        private String publish_date;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getPicurl() {
            return picurl;
        }

        public String getTourl() {
            return tourl;
        }

        public String getType_cn() {
            return type_cn;
        }

        public String getPublish_date() {
            return publish_date;
        }
    }
}
