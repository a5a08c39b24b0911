/*
 * Per-company totals held as Strings: an id, a name and the sum, complete and underway counts.
 * Each has a plain getter and setter with no checks.
 */
package com.zenbetia.xinao.model.business.stuffCancelation;

import com.zenbetia.xinao.model.business.ABusinessModel;

public class StuffCancelationSummary extends ABusinessModel {
    private static final long serialVersionUID = 871948297261550335L;
    private String companyId;
    private String companyName;
    /**
     * sum, complete and underway are text; nothing here checks that complete plus underway equals
     * sum, so callers comparing them must parse each one first.
     */
    private String sum;
    private String complete;
    private String underway;

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    public String getComplete() {
        return complete;
    }

    public void setComplete(String complete) {
        this.complete = complete;
    }

    /**
     * Returns null until setUnderway is called.
     */
    public String getUnderway() {
        return underway;
    }

    public void setUnderway(String underway) {
        this.underway = underway;
    }

}
