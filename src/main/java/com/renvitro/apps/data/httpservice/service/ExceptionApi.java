/*
 * An unchecked exception carrying a server code and message. The superclass gets no message, so
 * read getMsg rather than getMessage.
 */
package com.renvitro.apps.data.httpservice.service;

/**
 * 自定义异常
 */

public class ExceptionApi extends RuntimeException {
    private String code;
    private String msg;

    public ExceptionApi(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }


    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
