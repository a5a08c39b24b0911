/*
 * Plain bean for the result of adding or updating a record: a checkindex string plus a success
 * flag that stays false unless it is set or supplied by the reply.
 */
package com.zenbetia.xinao.network.response.model.GetPressureListResponse;

public class AddAndUpdateSYGXBYRecordResponse {
    private String checkindex;
    private boolean success;

    public String getCheckindex() {
        return checkindex;
    }

    public void setCheckindex(String checkindex) {
        this.checkindex = checkindex;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
