/*
 * Adds reportgid, a success flag and powerGid to BaseErrorResponse; beyond the two fields of
 * SaveProcessResponse it carries powerGid, a String that stays null when absent.
 */
package com.zenbetia.xinao.network.response;

public class SaveSecurityInfoResponse extends BaseErrorResponse {
    private String reportgid;
    private boolean success;
    private String powerGid;

    public String getReportgid() {
        return reportgid;
    }

    public void setReportgid(String reportgid) {
        this.reportgid = reportgid;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getPowerGid() {
        return powerGid;
    }

    public void setPowerGid(String powerGid) {
        this.powerGid = powerGid;
    }
}
