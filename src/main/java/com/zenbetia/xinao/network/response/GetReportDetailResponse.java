/*
 * Holds a detail result made of one BaseProInfo and three ConfigBean sections, plus a success
 * flag, on top of what BaseErrorResponse supplies. It is a plain holder: getters return the stored
 * references, and each section is null until set.
 */
package com.zenbetia.xinao.network.response;

public class GetReportDetailResponse extends BaseErrorResponse {

    private BaseProInfo baseProInfo;
    /**
     * securityInfo, qualityInfo and processInfo share the ConfigBean type, so only the field a
     * value is stored in marks which section it belongs to.
     */
    private ConfigBean securityInfo;
    private ConfigBean qualityInfo;
    private ConfigBean processInfo;

    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public BaseProInfo getBaseProInfo() {
        return baseProInfo;
    }

    public void setBaseProInfo(BaseProInfo baseProInfo) {
        this.baseProInfo = baseProInfo;
    }

    public ConfigBean getProcessInfo() {
        return processInfo;
    }

    public void setProcessInfo(ConfigBean processInfo) {
        this.processInfo = processInfo;
    }

    public ConfigBean getQualityInfo() {
        return qualityInfo;
    }

    public void setQualityInfo(ConfigBean qualityInfo) {
        this.qualityInfo = qualityInfo;
    }

    public ConfigBean getSecurityInfo() {
        return securityInfo;
    }

    public void setSecurityInfo(ConfigBean securityInfo) {
        this.securityInfo = securityInfo;
    }
}
