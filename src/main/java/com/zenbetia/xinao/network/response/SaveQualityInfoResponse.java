/*
 * Same two fields as SaveProcessResponse, a success flag and a reportgid String, added to
 * BaseErrorResponse; unset success stays false and reportgid null.
 */
package com.zenbetia.xinao.network.response;

public class SaveQualityInfoResponse extends BaseErrorResponse {
    private boolean success;
    private String reportgid;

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
}
