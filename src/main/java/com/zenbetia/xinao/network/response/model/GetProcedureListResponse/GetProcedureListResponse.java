/*
 * Decodes a procedure-list reply: company details, a set of permission flags sent as text, a count
 * and the list of Procedure nodes read from the JSON key "items". Each flag getter returns true
 * only when its text equals "1" ignoring case, so a missing flag reads as false.
 */
package com.zenbetia.xinao.network.response.model.GetProcedureListResponse;

import com.zenbetia.xinao.network.response.model.AServerResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetProcedureListResponse extends AServerResponse {
    private String companyname;
    private String ecode;
    private String canCheck;
    private String canUpdate;
    private String canFinish;
    private String canDoCYGX;
    private String canDoTSGX;
    private int count;// 流程数量
    @SerializedName("items")
    private List<Procedure> procedures;

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getEcode() {
        return ecode;
    }

    public void setEcode(String ecode) {
        this.ecode = ecode;
    }

    /**
     * Returns the count as sent; nothing here ties it to the size of getProcedures().
     */
    public int getCount() {
        return count;
    }

    /**
     * Null when the reply has no "items" key.
     */
    public List<Procedure> getProcedures() {
        return procedures;
    }

    public boolean isCanCheck() {
        return "1".equalsIgnoreCase(canCheck);
    }

    public boolean isCanUpdate() {
        return "1".equalsIgnoreCase(canUpdate);
    }

    public boolean isCanFinish() {
        return "1".equalsIgnoreCase(canFinish);
    }
    /**
     * 是否可以做拆迁改线
     *
     * @return
     */
    public boolean isCanDoCygx() {
        return "1".equalsIgnoreCase(canDoCYGX);
    }

    /**
     * 是否可以做图审改线
     *
     * @return
     */
    public boolean isCanDoTSGX() {
        return "1".equalsIgnoreCase(canDoTSGX);
    }

}
