/*
 * Describes one reported event as public string fields: level, community, part code, time,
 * reporter, position, description, file path and case type. toString renders them all for logging.
 */
package com.renvitro.apps.data.db.beans;

import java.io.Serializable;

public class ReportDataBean implements Serializable {
    /**
     * 事件级别
     */
    public String caselevel;

    /**
     * 小区Id
     */
    public String community;
    /**
     * 部件编码,领域编码
     */
    public String comptype;
    /**
     * 事件发生时间
     */
    public String eventdate;
    /**
     * 上报人姓名
     */
    public String comppersonname;
    /**
     * 上报人Id
     */
    public String compperson;
    /**
     * 经纬度
     */
    public String pos;
    public String poscn;
    public String description;
    public String filepath;
    public String casetypeid;
    /**
     * Unlike the collection beans, this field has no preset value. It stays null until a caller
     * assigns it.
     */
    public String clientType;

    /**
     * An explicit no-argument constructor, so instances can be built empty and filled field by
     * field.
     */
    public ReportDataBean() {

    }

    @Override
    public String toString() {
        // Prints all twelve fields in declaration order; unset ones appear as 'null'.
        return "ReportDataBean{" +
                "caselevel='" + caselevel + '\'' +
                ", community='" + community + '\'' +
                ", comptype='" + comptype + '\'' +
                ", eventdate='" + eventdate + '\'' +
                ", comppersonname='" + comppersonname + '\'' +
                ", compperson='" + compperson + '\'' +
                ", pos='" + pos + '\'' +
                ", poscn='" + poscn + '\'' +
                ", description='" + description + '\'' +
                ", filepath='" + filepath + '\'' +
                ", casetypeid='" + casetypeid + '\'' +
                ", clientType='" + clientType + '\'' +
                '}';
    }
}
