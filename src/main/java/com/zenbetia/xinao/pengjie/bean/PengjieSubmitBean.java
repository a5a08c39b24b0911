/*
 * Holds a response's code, message, hint message and data as strings. It has no setters or
 * constructor, so only reflection-based code can fill the fields.
 */
package com.zenbetia.xinao.pengjie.bean;

public class PengjieSubmitBean {
    private String code;
    private String msg;
    private String hintMessage;
    private String data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getHintMessage() {
        return hintMessage;
    }

    public String getData() {
        return data;
    }
}
