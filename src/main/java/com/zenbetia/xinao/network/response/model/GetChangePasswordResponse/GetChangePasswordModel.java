/*
 * Holds a success boolean and a message string, both with getters only; isSuccess is false unless
 * something assigns it.
 */
package com.zenbetia.xinao.network.response.model.GetChangePasswordResponse;

import com.zenbetia.xinao.network.response.model.AServerModel;

public class GetChangePasswordModel extends AServerModel {

    private boolean isSuccess;
    private String msg;

    public boolean isSuccess() {
        return isSuccess;
    }

    public String getMsg() {
        return msg;
    }
}
