/*
 * Holds a short result of two boolean flags, a message and a phone number string, stored and
 * returned without checks.
 */
package com.zenbetia.xinao.network.response;

public class GetUserInfoByCodeResponse {

    private boolean success;
    /**
     * canReSet defaults to false when never set, so it cannot be told apart from an explicit
     * false.
     */
    private boolean canReSet;
    private String msg;
    private String phonenum;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isCanReSet() {
        return canReSet;
    }

    public void setCanReSet(boolean canReSet) {
        this.canReSet = canReSet;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getPhonenum() {
        return phonenum;
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }
}
