/*
 * Holds one event's details as plain fields behind accessors, apart from the BaseBean hierarchy
 * that the neighbouring beans extend. toString writes out every field. The picture list prints
 * through PicUrl.toString, so a whole record fits in one readable line.
 */
package com.renvitro.apps.data.beans;

import java.util.List;

//事件详情

public class EventDetailInfoBean {


    private String event_id;
    private String status;//处理状态:4:已处理 1: 派发 2：接订单 3：扫描二维码 9：超时 8：选择下环节处理人超时 10：领取二维码超时 11：指定处理环节处理人超时
    private String reply;//回复内容
    private String pos;//地址组织结构id
    private String pos_cn;//地址组织结构中文
    private String pic_ids;//服务端获取到的照片id联合
    private String voc_id;
    private String vocurl;
    private String desc;//事件描述
    private String report_date;
    /**
     * Null until set. setPicurl keeps the caller's list object, not a copy.
     */
    private List<PicUrl> picurl;


    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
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
     * Unlike EventDetailBean, the accessor here is named after the field desc.
     */
    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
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
     * Has a public url field and accessors as well, so it can be set either way.
     */
    public class PicUrl {
        public String url;

        /**
         * Gives PicUrl{url='...'}; a null url shows as url='null'.
         */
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

    /**
     * Joins all eleven fields in declaration order. Null strings appear as 'null' inside the
     * quotes, and picurl prints as [PicUrl{url='a'}, ...] or plain null. For example, event_id a1
     * and status 4 start the text as EventDetailInfoBean{event_id='a1', status='4'.
     */
    @Override
    public String toString() {
        return "EventDetailInfoBean{" +
                "event_id='" + event_id + '\'' +
                ", status='" + status + '\'' +
                ", reply='" + reply + '\'' +
                ", pos='" + pos + '\'' +
                ", pos_cn='" + pos_cn + '\'' +
                ", pic_ids='" + pic_ids + '\'' +
                ", voc_id='" + voc_id + '\'' +
                ", vocurl='" + vocurl + '\'' +
                ", desc='" + desc + '\'' +
                ", report_date='" + report_date + '\'' +
                ", picurl=" + picurl +
                '}';
    }
}
