/*
 * Holds one checklist row inside a group: the item text, a remark, a sort key, the pass flag and
 * who last updated it. Every field is a string with a getter and a setter, so callers can change a
 * row in place without building a new object, for example by toggling its value or stamping the
 * updater.
 */
package com.zenbetia.xinao.network.response.model.GetHSJDByPro.GetCompletionAcceptCheckOrder;

import com.zenbetia.xinao.network.response.model.AServerModel;

import java.io.Serializable;

/**
 * 竣工验收检查单项目子条目
 */

public class CheckOrderGroupItemChild extends AServerModel implements Serializable {
    /**
     * Fixed serialization id; changing it means rows serialized earlier no longer read back as
     * this class.
     */
    private static final long serialVersionUID = 2605273104300462629L;

    private String gid;
    private String item;
    private String remark;
    /**
     * The sort key is text, so comparing it directly sorts lexically: "10" comes before "9" unless
     * it is first parsed as a number.
     */
    private String orderby;
    private String value;//是否通过 0否1是
    private String updater;
    private String updaterid;
    private String updatetime;

    public String getGid() {
        return gid;
    }

    public String getItem() {
        return item;
    }

    public String getRemark() {
        return remark;
    }

    public String getOrderby() {
        return orderby;
    }

    public String getValue() {
        return value;
    }

    public String getUpdater() {
        return updater;
    }

    public String getUpdaterid() {
        return updaterid;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setOrderby(String orderby) {
        this.orderby = orderby;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setUpdater(String updater) {
        this.updater = updater;
    }

    public void setUpdaterid(String updaterid) {
        this.updaterid = updaterid;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }
}
