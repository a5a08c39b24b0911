/*
 * Carries two Boolean wrapper flags with plain accessors; either can be null when unset, and
 * unboxing that null throws NullPointerException.
 */
package com.zenbetia.xinao.ui.weldingMachine.response;

public class GetElectricHjAuthResponse {

    private Boolean canEdit;
    private Boolean success;

    public Boolean getCanEdit() {
        return canEdit;
    }

    public void setCanEdit(Boolean canEdit) {
        this.canEdit = canEdit;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
