/*
 * Response holding a reportgid String and a success flag on top of what BaseErrorResponse carries;
 * success reads false when not set.
 */
package com.zenbetia.xinao.network.response;

public class SaveProcessResponse extends BaseErrorResponse {
    private String reportgid;

    private boolean success;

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
