/*
 * Serializable holder for one collected item: place, collection category, owning and caring
 * departments (each as an id plus a name), the gcj02 string, attribute value, photo, problem
 * description and client type. All fields are public strings with no checks, and only clientType
 * starts with a value, "mobile".
 */
package cn.dalravia.lqt.data.db.beans;

import java.io.Serializable;

public class CollectionDataBean implements Serializable {

    public String address; //地点
    public String classId; //采集分类编号

    public String className;//采集分类名称

    public String ownerDepartmentId;//所属部门编号
    public String ownerDepartmentName;

    public String curingDepartmentId; //管护部门编号
    public String curingDepartmentName;

    public String gcj02;
    public String material;//属性值
    public String photo;//照片
    public String delivery;//问题描述

    //客户端类型
    public String clientType = "mobile";

    /**
     * Joins every field, clientType included, in declaration order; a field never set prints as
     * the text null instead of failing.
     */
    @Override
    public String toString() {
        return "ReportDataBean{" +
                "address='" + address + '\'' +
                ", classId='" + classId + '\'' +
                ", className='" + className + '\'' +
                ", ownerDepartmentId='" + ownerDepartmentId + '\'' +
                ", ownerDepartmentName='" + ownerDepartmentName + '\'' +
                ", curingDepartmentId='" + curingDepartmentId + '\'' +
                ", curingDepartmentName='" + curingDepartmentName + '\'' +
                ", gcj02='" + gcj02 + '\'' +
                ", material='" + material + '\'' +
                ", photo='" + photo + '\'' +
                ", delivery='" + delivery + '\'' +
                ", clientType='" + clientType + '\'' +
                '}';
    }
}
