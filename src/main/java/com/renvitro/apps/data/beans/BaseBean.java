package com.renvitro.apps.data.beans;

import java.io.Serializable;

/**
 * 返回数据的公共字段：成功时 code 或 statusCode 为 "0"，否则 desc 或 message 为错误说明
 */
public class BaseBean implements Serializable {

    private String code;
    private String desc;
    private String statusCode;
    private String message;

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }
}
