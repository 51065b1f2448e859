/*
 * Holds one collected item as public string fields: address, class, the two responsible
 * departments, coordinates, and three untyped extras. It is Serializable, so an instance can go
 * through Java object serialization. toString gathers every field into one line for logging.
 */
package com.renvitro.apps.data.db.beans;

import java.io.Serializable;

public class CollectionDataBean implements Serializable {
    /**
     * 采集地址
     */
    public String address;
    /**
     * 分类ID
     */
    public String classId;
    /**
     * 分类名称
     */
    public String className;
    /**
     * 权属责任部门ID
     */
    public String ownerDepartmentId;
    /**
     * 权属责任部门名称
     */
    public String ownerDepartmentName;
    /**
     * 养护责任部门ID
     */
    public String curingDepartmentId;
    /**
     * 养护责任部门名称
     */
    public String curingDepartmentName;
    /**
     * 经纬度
     */
    public String gcj02;

    public String material;
    public String photo;
    public String delivery;

    /**
     * Pre-set to "mobile", so every new instance carries that value unless a caller overwrites it;
     * the other eleven fields start as null.
     */
    public String clientType = "mobile";

    @Override
    public String toString() {
        // All twelve fields are printed, each wrapped in single quotes; a field that was never set
        // prints as 'null' by string concatenation.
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
