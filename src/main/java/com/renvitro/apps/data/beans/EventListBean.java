/*
 * Carries a list of event summaries in detail, each an EventStateBaen with id, location,
 * description, status, point, report time and picture links. The outer bean and both nested types
 * implement Serializable, and the nested types are inner classes of their enclosing types. The
 * outer toString chains into each item's and each picture's toString, so printing the bean shows
 * every item's main fields.
 */
package com.renvitro.apps.data.beans;

import java.io.Serializable;
import java.util.List;

//事件列表

public class EventListBean extends BaseBean implements Serializable {

    /**
     * detail : [{"event_id":"change0005eeee11","pos":"226000","pos_cn":"浦珠街道","picurl":[{"url":"http://www.baidu.com/xxxx.jpg"}],"description":"aaa","status":"1","status_cn":"已派发","point":"5","report_date":"2016-04-07 10:14:00"}]
     */

    private List<EventStateBaen> detail;


    /**
     * Returns the stored list itself, which is null until setDetail runs.
     */
    public List<EventStateBaen> getDetail() {
        return detail;
    }

    public void setDetail(List<EventStateBaen> detail) {
        this.detail = detail;
    }


    /**
     * Prints detail through List.toString, for example
     * EventListBean{detail=[EventStateBaen{event_id='e1', ...}]}, or detail=null when unset.
     */
    @Override
    public String toString() {
        return "EventListBean{" +
                "detail=" + detail +
                '}';
    }

    /**
     * Each row keeps vCaseId and vote beside the fields named in the sample. vote is public and
     * has no accessors.
     */
    public class EventStateBaen implements Serializable {
        /**
         * event_id : change0005eeee11
         * pos : 226000
         * pos_cn : 浦珠街道
         * picurl : [{"url":"http://www.baidu.com/xxxx.jpg"}]
         * description : aaa
         * status : 1
         * status_cn : 已派发
         * point : 5
         * report_date : 2016-04-07 10:14:00
         */

        private String vCaseId;

        private String event_id;
        private String pos;//地址组织机构id
        private String pos_cn;//地址组织机构中文
        private String desc;//事件描述
        private String status;//1: 派发 2：接订单 3：扫描二维码 4：已处理9：超时 8：选择下环节处理人超时 10：领取二维码超时 11：指定处理环节处理人超时
        private String status_cn;
        private String point;
        private String report_date;
        private List<PicUrl> picurl;

        public String vote;

        /**
         * The accessor names keep the field's lower-case v: getvCaseId rather than getVCaseId.
         */
        public String getvCaseId() {
            return vCaseId;
        }

        public void setvCaseId(String vCaseId) {
            this.vCaseId = vCaseId;
        }

        public String getEvent_id() {
            return event_id;
        }

        public void setEvent_id(String event_id) {
            this.event_id = event_id;
        }

        public String getPos() {
            return pos;
        }

        public void setPos(String pos) {
            this.pos = pos;
        }

        public String getPos_cn() {
            return pos_cn;
        }

        public void setPos_cn(String pos_cn) {
            this.pos_cn = pos_cn;
        }

        /**
         * Reads and writes desc under the name description, the same label toString uses.
         */
        public String getDescription() {
            return desc;
        }

        public void setDescription(String desc) {
            this.desc = desc;
        }

        /**
         * Status codes stay strings, so compare them with equals against values such as "1" rather
         * than with numbers.
         */
        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatus_cn() {
            return status_cn;
        }

        public void setStatus_cn(String status_cn) {
            this.status_cn = status_cn;
        }

        public String getPoint() {
            return point;
        }

        public void setPoint(String point) {
            this.point = point;
        }

        public String getReport_date() {
            return report_date;
        }

        public void setReport_date(String report_date) {
            this.report_date = report_date;
        }

        /**
         * Lists nine fields and leaves out vCaseId and vote, so two rows that differ only in those
         * fields print the same.
         */
        @Override
        public String toString() {
            return "EventStateBaen{" +
                    "event_id='" + event_id + '\'' +
                    ", pos='" + pos + '\'' +
                    ", pos_cn='" + pos_cn + '\'' +
                    ", description='" + desc + '\'' +
                    ", status='" + status + '\'' +
                    ", status_cn='" + status_cn + '\'' +
                    ", point='" + point + '\'' +
                    ", report_date='" + report_date + '\'' +
                    ", picurl=" + picurl +
                    '}';
        }

        /**
         * Stores and returns the caller's list itself; no copy is made.
         */
        public List<PicUrl> getPicurl() {
            return picurl;
        }

        public void setPicurl(List<PicUrl> picurl) {
            this.picurl = picurl;
        }

        /**
         * Holds a single url; its toString gives PicUrl{url='...'} inside the row's picurl output.
         */
        public class PicUrl implements Serializable {
            /**
             * url : http://www.baidu.com/xxxx.jpg
             */

            private String url;

            @Override
            public String toString() {
                return "PicUrl{" +
                        "url='" + url + '\'' +
                        '}';
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
