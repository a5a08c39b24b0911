package com.zenbetia.xinao.tuoluoyi.bean;

import java.io.Serializable;

/** 图片上传（uploadImg）的返回。 */
public class AnquanUpLoadPicture implements Serializable {

    private String code;
    private String msg;
    private String data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
