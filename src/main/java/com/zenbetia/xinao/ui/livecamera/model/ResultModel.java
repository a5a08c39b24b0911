package com.zenbetia.xinao.ui.livecamera.model;

import java.io.Serializable;

/** 组织选择页返回的结果：组织 id、编码、名称和公司编码。 */
public class ResultModel implements Serializable {

    private String id;
    private String code;
    private String name;
    private String eCode;

    public ResultModel() {
    }

    public ResultModel(String code, String eCode, String name, String id) {
        this.code = code;
        this.eCode = eCode;
        this.name = name;
        this.id = id;
    }

    public String geteCode() {
        return eCode;
    }

    public void seteCode(String eCode) {
        this.eCode = eCode;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
