/*
 * Holds one topic's full view in detail: the post, its counters, the users who liked it, its
 * replies, the poster, and a loved flag kept as text.
 */
package com.renvitro.apps.data.beans;

import java.io.Serializable;
import java.util.List;

//论坛话题详情

public class TopicInfoBean extends BaseBean {

    public TopicInfoDetail detail;

    public class TopicInfoDetail implements Serializable {

        public TopicExtra extra;
        public TopicInfo topicinfo;
        public List<LikerInfoItem> likerinfo;
        public String topic_id;
        public String loved;
        public List<ReplyInfoItem> replyinfo;

        public UserInfo userinfo;

        /**
         * One reply, with sender and receiver as ForumUser, its picture ids in one string and its
         * picture links as a list.
         */
        public class ReplyInfoItem implements Serializable {

            public String content;
            public String reply_date;
            public ForumUser from_user;
            public ForumUser to_user;
            public String pic_ids;
            public List<String> picurl;

            public class ForumUser implements Serializable {

                public String user_name;
                public String nickname;
                public String headurl;

            }
        }

        /**
         * One liker, with name, nickname, level, avatar link and click time.
         */
        public class LikerInfoItem implements Serializable {

            public String user_name;
            public String nickname;
            public String level_name;
            public String headurl;
            public String click_time;
        }
    }
}
