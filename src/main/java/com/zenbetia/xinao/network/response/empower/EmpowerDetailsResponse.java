/*
 * Response for the empower details request. It carries the company info, a feedback permission
 * flag, the list of check entries and a success flag. Error data comes from BaseErrorResponse.
 */
package com.zenbetia.xinao.network.response.empower;

import com.zenbetia.xinao.network.response.BaseErrorResponse;

import java.io.Serializable;
import java.util.List;

public class EmpowerDetailsResponse extends BaseErrorResponse implements Serializable{

    private Companyinfo companyinfo;
    private boolean canfeedback;
    /**
     * Each CheckInfo holds its own option and item lists; null when the server sends none.
     */
    private List<CheckInfo> checkinfo;
    /**
     * Success is a separate boolean here, distinct from the error data in BaseErrorResponse.
     */
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Companyinfo getCompanyinfo() {
        return companyinfo;
    }

    public void setCompanyinfo(Companyinfo companyinfo) {
        this.companyinfo = companyinfo;
    }


    public List<CheckInfo> getCheckinfo() {
        return checkinfo;
    }

    public void setCheckinfo(List<CheckInfo> checkinfo) {
        this.checkinfo = checkinfo;
    }

    public boolean isCanfeedback() {
        return canfeedback;
    }

    public void setCanfeedback(boolean canfeedback) {
        this.canfeedback = canfeedback;
    }
}
