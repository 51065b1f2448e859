/*
 * A response bean holding a three-level tree that matches the levels in the Javadoc. Each event
 * type holds subtypes, and each subtype holds details, all identified by id, name and code.
 */
package cn.dalravia.lqt.data.beans;

import java.util.List;

/**
 * 事件类别：1
 * <p/>
 * 事项类别：2
 * <p/>
 * 事项细类：3
 */
public class EventsTypeBaen extends BaseBean {

    public List<EventType> data;

    public static class EventType {
        public String eventId;
        public String eventName;
        public String eventCode;
        /**
         * Any level's list may be null when the response leaves it out, so check it before
         * iterating.
         */
        public List<EventSubType> subTypes;

        public static class EventSubType {
            public String subTypeId;
            public String subTypeName;
            public String subTypeCode;
            public List<EventDetail> details;

            public static class EventDetail {
                public String detailId;
                public String detailName;
                public String detailCode;
            }
        }
    }

}
