package com.renvitro.apps.data.beans;

import java.io.Serializable;
import java.util.List;

/**
 * Lists system messages in detail, each with id, name, content and publish time.
 */
public class SystemMessageBean extends BaseBean {


    public List<SystemMessageItem> detail;

    public class SystemMessageItem implements Serializable {

        public String message_id;
        public String message_name;
        public String content;
        public String publish_time;

        /**
         * Leaves content out and uses the label SystemMessageBean rather than the item's own class
         * name, for example SystemMessageBean{message_id='3', ...}.
         */
        @Override
        public String toString() {
            return "SystemMessageBean{" +
                    "message_id='" + message_id + '\'' +
                    ", message_name='" + message_name + '\'' +
                    ", publish_time='" + publish_time + '\'' +
                    '}';
        }
    }
}
