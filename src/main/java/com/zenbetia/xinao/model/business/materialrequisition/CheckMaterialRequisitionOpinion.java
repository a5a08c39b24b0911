/*
 * A serializable data holder built on ABusinessModel that carries five string values: a plan id, a
 * pass flag, a checker id, a checker name and a description. It adds only getters and setters,
 * with no validation or derived values.
 */
package com.zenbetia.xinao.model.business.materialrequisition;

import com.zenbetia.xinao.model.business.ABusinessModel;

/**
 * 领料审核意见
 */

public class CheckMaterialRequisitionOpinion extends ABusinessModel {

    private static final long serialVersionUID = 636868823484926694L;
    private String planid;
    /**
     * The pass flag is a String, not a boolean, so it can be null when unset and accepts any text.
     */
    private String isPass;
    private String checkerid;
    private String checker;
    private String checkdes;

    public String getPlanid() {
        return planid;
    }

    public String getIsPass() {
        return isPass;
    }

    public String getCheckerid() {
        return checkerid;
    }

    public String getChecker() {
        return checker;
    }

    public String getCheckdes() {
        return checkdes;
    }

    public void setPlanid(String planid) {
        this.planid = planid;
    }

    public void setIsPass(String isPass) {
        this.isPass = isPass;
    }

    /**
     * The parameter is named checkid, but its value goes into checkerid.
     */
    public void setCheckerid(String checkid) {
        this.checkerid = checkid;
    }

    public void setChecker(String checker) {
        this.checker = checker;
    }

    public void setCheckdes(String checkdes) {
        this.checkdes = checkdes;
    }
}
