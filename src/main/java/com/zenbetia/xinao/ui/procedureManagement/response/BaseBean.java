package com.zenbetia.xinao.ui.procedureManagement.response;

import java.io.Serializable;

/** 旧接口的通用返回：是否成功和提示。 */
public class BaseBean implements Serializable {

    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
