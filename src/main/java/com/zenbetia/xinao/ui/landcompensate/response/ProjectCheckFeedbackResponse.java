package com.zenbetia.xinao.ui.landcompensate.response;

import java.io.Serializable;
import java.util.List;

/** 检查项整改反馈（postProjectFeedback）的请求体。 */
public class ProjectCheckFeedbackResponse implements Serializable {

    private String securityCheckId;
    private String feedbackInfo;
    private String createId;
    private String createName;
    private List<String> urlList;

    public String getSecurityCheckId() {
        return securityCheckId;
    }

    public void setSecurityCheckId(String securityCheckId) {
        this.securityCheckId = securityCheckId;
    }

    public String getFeedbackInfo() {
        return feedbackInfo;
    }

    public void setFeedbackInfo(String feedbackInfo) {
        this.feedbackInfo = feedbackInfo;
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

    public List<String> getUrlList() {
        return urlList;
    }

    public void setUrlList(List<String> urlList) {
        this.urlList = urlList;
    }
}
