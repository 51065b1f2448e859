package com.renvitro.apps.data.beans;

import java.io.Serializable;

/**
 * Holds one full system message in detail, all as text, as in the sample with message_id 3 and its
 * publish time.
 */
public class SystemMessageInfoBean extends BaseBean {

    /**
     * detail : {"message_id":"3","message_name":"系统消息1","content":"系统消息1系统消息1系统消息1系统消息1","publish_time":"2016-04-12 16:16:29"}
     */

    public SystemMessageInfoDetail detail;

    public class SystemMessageInfoDetail implements Serializable {
        /**
         * message_id : 3
         * message_name : 系统消息1
         * content : 系统消息1系统消息1系统消息1系统消息1
         * publish_time : 2016-04-12 16:16:29
         */

        public String content;
        public String message_id;
        public String message_name;
        public String publish_time;

        /**
         * Prints all four fields, content first, under the label SystemMessageInfoBean rather than
         * the nested class name; long content appears in full.
         */
        @Override
        public String toString() {
            return "SystemMessageInfoBean{" +
                    "content='" + content + '\'' +
                    ", message_id='" + message_id + '\'' +
                    ", message_name='" + message_name + '\'' +
                    ", publish_time='" + publish_time + '\'' +
                    '}';
        }
    }
}
