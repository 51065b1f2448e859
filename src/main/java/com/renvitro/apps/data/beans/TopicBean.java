/*
 * Lists forum topics in detail, each pairing a topic id with a UserInfo, a TopicInfo and a
 * TopicExtra.
 */
package com.renvitro.apps.data.beans;

import java.io.Serializable;
import java.util.List;

//论坛topic列表

public class TopicBean extends BaseBean {

    public List<TopicItem> detail;

    /**
     * Prints detail through each TopicItem's toString, or detail=null when unset.
     */
    @Override
    public String toString() {
        return "TopicBean{" +
                "detail=" + detail +
                '}';
    }

    public class TopicItem implements Serializable {

        public String topic_id;
        public UserInfo userinfo;
        public TopicInfo topicinfo;
        public TopicExtra extra;

        /**
         * Labels the extra field xtra in its output; the nested objects print through their own
         * toString.
         */
        @Override
        public String toString() {
            return "TopicItem{" +
                    "topic_id='" + topic_id + '\'' +
                    ", userinfo=" + userinfo +
                    ", topicinfo=" + topicinfo +
                    ", xtra=" + extra +
                    '}';
        }
    }
}
