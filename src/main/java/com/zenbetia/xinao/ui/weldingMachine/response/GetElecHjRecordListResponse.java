package com.zenbetia.xinao.ui.weldingMachine.response;

import java.io.Serializable;
import java.util.List;

/** 电熔焊接记录列表的返回。 */
public class GetElecHjRecordListResponse implements Serializable {

    private List<HJInfo> items;

    public List<HJInfo> getItems() {
        return items;
    }

    public void setItems(List<HJInfo> items) {
        this.items = items;
    }
}
