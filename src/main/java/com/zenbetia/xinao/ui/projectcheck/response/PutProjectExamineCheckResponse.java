package com.zenbetia.xinao.ui.projectcheck.response;

import java.io.Serializable;
import java.util.List;

/** 保存一个检查项结果（putProjectExamineCHeck）的请求体。 */
public class PutProjectExamineCheckResponse implements Serializable {

    private String securityId;
    private String dictParentId;
    private String dictId;
    private String stateSetId;
    private String checkStatus;
    private String stateSetName;
    private String checkInfo;
    private String updateId;
    private String updateName;
    private List<String> urlList;

    public String getSecurityId() {
        return securityId;
    }

    public void setSecurityId(String securityId) {
        this.securityId = securityId;
    }

    public String getDictParentId() {
        return dictParentId;
    }

    public void setDictParentId(String dictParentId) {
        this.dictParentId = dictParentId;
    }

    public String getDictId() {
        return dictId;
    }

    public void setDictId(String dictId) {
        this.dictId = dictId;
    }

    public String getStateSetId() {
        return stateSetId;
    }

    public void setStateSetId(String stateSetId) {
        this.stateSetId = stateSetId;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getStateSetName() {
        return stateSetName;
    }

    public void setStateSetName(String stateSetName) {
        this.stateSetName = stateSetName;
    }

    public String getCheckInfo() {
        return checkInfo;
    }

    public void setCheckInfo(String checkInfo) {
        this.checkInfo = checkInfo;
    }

    public String getUpdateId() {
        return updateId;
    }

    public void setUpdateId(String updateId) {
        this.updateId = updateId;
    }

    public String getUpdateName() {
        return updateName;
    }

    public void setUpdateName(String updateName) {
        this.updateName = updateName;
    }

    public List<String> getUrlList() {
        return urlList;
    }

    public void setUrlList(List<String> urlList) {
        this.urlList = urlList;
    }
}
