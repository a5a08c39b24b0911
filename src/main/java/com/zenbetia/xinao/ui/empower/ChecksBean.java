package com.zenbetia.xinao.ui.empower;

import java.io.Serializable;

/** 赋能里可选的一个检查项。 */
public class ChecksBean implements Serializable {

    private String gid;
    private String name;
    private String oper;
    private Boolean checked;
    private Boolean canCancel;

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

    public String getOper() {
        return oper;
    }

    public void setOper(String oper) {
        this.oper = oper;
    }

    public Boolean getChecked() {
        return checked;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }

    public Boolean getCanCancel() {
        return canCancel;
    }

    public void setCanCancel(Boolean canCancel) {
        this.canCancel = canCancel;
    }
}
