/*
 * Wraps a single event record in detail, reached through getDetail and setDetail. EventBean keeps
 * the event's fields behind accessors, and its picture links sit in a nested PicUrl list. Every
 * field is a String, including status, point and the dates. Callers therefore compare status with
 * text such as "4" rather than with numbers, and no date parsing happens here.
 */
package com.renvitro.apps.data.beans;

import java.util.List;

//事件详情

public class EventDetailBean extends BaseBean {

    /**
     * Null until set; getDetail returns whatever object was stored.
     */
    private EventBean detail;

    public EventBean getDetail() {
        return detail;
    }

    public void setDetail(EventBean detail) {
        this.detail = detail;
    }

    /**
     * One event. Only vote is public; the other fields go through getters and setters.
     */
    public class EventBean {

        /**
         * event_id : kzqth158123
         * status : 4
         * status_cn : 已评论
         * point : 0
         * reply : 123456
         * reply_date : 2015-03-16 16:29:05
         * pos : 556
         * pos_cn : 兴盛街道
         * pic_ids : 400002,400001,400001
         * voc_id : -1
         * vocurl :
         * desc : 城市环境
         * report_date : 2015-04-16 16:20:35
         */

        private String event_id;
        private String status;//处理状态 4：已处理  1: 派发 2：接订单 3：扫描二维码 9：超时 8：选择下环节处理人超时 10：领取二维码超时 11：指定处理环节处理人超时
        private String status_cn;
        private String point;
        private String reply;//回复内容
        private String reply_date;//回复时间
        private String pos;//响应地址id
        private String pos_cn;//响应地址中文
        private String pic_ids;//服务获取到的照片id集合
        private String voc_id;
        private String vocurl;
        private String desc;//事件描述
        private String report_date;
        /**
         * Null until set. setPicurl stores the given list object itself, so later changes to that
         * list show through getPicurl.
         */
        private List<PicUrl> picurl;

        /**
         * Public and without accessors, unlike the other fields, so it is read and written
         * directly.
         */
        public String vote;

        /**
         * These accessors pass values straight through; none of them validates, trims or converts
         * its input.
         */
        public String getEvent_id() {
            return event_id;
        }

        public void setEvent_id(String event_id) {
            this.event_id = event_id;
        }

        /**
         * Returns the raw code string; no mapping to the codes listed on the field is done here.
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

        /**
         * Kept as text, so convert it before doing arithmetic with it.
         */
        public String getPoint() {
            return point;
        }

        public void setPoint(String point) {
            this.point = point;
        }

        public String getReply() {
            return reply;
        }

        public void setReply(String reply) {
            this.reply = reply;
        }

        public String getReply_date() {
            return reply_date;
        }

        public void setReply_date(String reply_date) {
            this.reply_date = reply_date;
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

        public String getPic_ids() {
            return pic_ids;
        }

        public void setPic_ids(String pic_ids) {
            this.pic_ids = pic_ids;
        }

        public String getVoc_id() {
            return voc_id;
        }

        public void setVoc_id(String voc_id) {
            this.voc_id = voc_id;
        }

        public String getVocurl() {
            return vocurl;
        }

        public void setVocurl(String vocurl) {
            this.vocurl = vocurl;
        }

        /**
         * Named getDescription, yet it reads the field desc, and setDescription writes that same
         * field.
         */
        public String getDescription() {
            return desc;
        }

        public void setDescription(String desc) {
            this.desc = desc;
        }

        public String getReport_date() {
            return report_date;
        }

        public void setReport_date(String report_date) {
            this.report_date = report_date;
        }

        public List<PicUrl> getPicurl() {
            return picurl;
        }

        public void setPicurl(List<PicUrl> picurl) {
            this.picurl = picurl;
        }

        /**
         * One url per picture; the enclosing EventBean keeps these in picurl.
         */
        public class PicUrl {

            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

        }
    }
}
