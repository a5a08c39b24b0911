/*
 * Serializable row model that holds a unit, a name, a count, an isOther flag, a gid and a
 * payTypeId. Each constructor fills only the fields it takes. Fields it does not take keep their
 * Java defaults: null for the strings and false for isOther. payTypeId is never set by a
 * constructor, so it stays null until setPayTypeId is called.
 */
package com.zenbetia.xinao.ui.landcompensate.modle;

import java.io.Serializable;

public class PCLXItem implements Serializable {
    private String unit;
    private String name;
    private String count;
    private boolean isOther;
    private String gid;
    private String payTypeId;

    public String getPayTypeId() {
        return payTypeId;
    }

    public void setPayTypeId(String payTypeId) {
        this.payTypeId = payTypeId;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public PCLXItem() {
    }

    /**
     * Sets the same fields as the constructor taking (unit, name, count, isOther, gid). Only the
     * parameter order differs, so a caller can put the boolean before or after gid.
     */
    public PCLXItem(String unit, String name, String count, String gid, boolean isOther) {
        this.unit = unit;
        this.name = name;
        this.count = count;
        this.isOther = isOther;
        this.gid = gid;
    }

    /**
     * isOther stays false here, so an item built this way reports isOther() as false.
     */
    public PCLXItem(String unit, String name, String count, String gid) {
        this.unit = unit;
        this.name = name;
        this.count = count;
        this.gid = gid;
    }

    public PCLXItem(String unit, String name, String count, boolean isOther, String gid) {
        this.unit = unit;
        this.name = name;
        this.count = count;
        this.isOther = isOther;
        this.gid = gid;
    }

    /**
     * gid stays null with this overload.
     */
    public PCLXItem(String unit, String name, String count, boolean isOther) {
        this.unit = unit;
        this.name = name;
        this.count = count;
        this.isOther = isOther;
    }

    /**
     * Both gid and isOther keep their defaults, null and false.
     */
    public PCLXItem(String unit, String name, String count) {
        this.unit = unit;
        this.name = name;
        this.count = count;
    }

    /**
     * Only count and gid stay null here, so getCount() returns null rather than an empty string.
     */
    public PCLXItem(String unit, String name, boolean isOther) {
        this.unit = unit;
        this.name = name;
        this.isOther = isOther;
    }

    /**
     * The bean accessor pair is isOther/setOther, so bean-style tooling sees a property named
     * "other", not "isOther".
     */
    public boolean isOther() {
        return isOther;
    }

    public void setOther(boolean other) {
        isOther = other;
    }

    /**
     * count is kept as a String, so callers parse it themselves if they need a number.
     */
    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
