package com.zenbetia.xinao.ui.inspectItems;

import java.io.Serializable;

/** 下拉检查项的一个可选值。 */
public class InspectItemSelectValue implements Serializable {

    private String gid;
    private String name;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
