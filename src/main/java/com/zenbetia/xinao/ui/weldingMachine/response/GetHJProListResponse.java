package com.zenbetia.xinao.ui.weldingMachine.response;

import java.io.Serializable;
import java.util.List;

/** 电熔焊机项目列表的返回。 */
public class GetHJProListResponse implements Serializable {

    private boolean success;
    private List<HJProject> items;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<HJProject> getItems() {
        return items;
    }

    public void setItems(List<HJProject> items) {
        this.items = items;
    }
}
