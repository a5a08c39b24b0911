package com.zenbetia.xinao.ui.landcompensate.response;

import java.io.Serializable;

/** 新建工程检查（PostProject）的请求体。 */
public class PostProjectExamineResponse implements Serializable {

    private String proId;
    private String proCode;
    private String proName;
    private String proTypeId;
    private String ecode;
    private String proProgress;
    private String createId;
    private String createName;
    private String createrGroupId;

    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public String getProCode() {
        return proCode;
    }

    public void setProCode(String proCode) {
        this.proCode = proCode;
    }

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public String getProTypeId() {
        return proTypeId;
    }

    public void setProTypeId(String proTypeId) {
        this.proTypeId = proTypeId;
    }

    public String getEcode() {
        return ecode;
    }

    public void setEcode(String ecode) {
        this.ecode = ecode;
    }

    public String getProProgress() {
        return proProgress;
    }

    public void setProProgress(String proProgress) {
        this.proProgress = proProgress;
    }

    public String getCreateId() {
        return createId;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public String getCreateName() {
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public String getCreaterGroupId() {
        return createrGroupId;
    }

    public void setCreaterGroupId(String createrGroupId) {
        this.createrGroupId = createrGroupId;
    }
}
