package com.zenbetia.xinao.ui.weldingMachine.response;

import java.io.Serializable;
import java.util.List;

/** 一个项目的电熔焊口列表的返回。 */
public class GetHanKouListResponse implements Serializable {

    private boolean success;
    private List<HanGongInfo> items;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<HanGongInfo> getItems() {
        return items;
    }

    public void setItems(List<HanGongInfo> items) {
        this.items = items;
    }
}
