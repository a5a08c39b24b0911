/*
 * A plain String record for one cancellation detail entry that extends AServerModel. Each field
 * has a getter and setter with no checks, and quantities, time and money are all kept as text, so
 * callers parse them before any arithmetic or ordering.
 */
package com.zenbetia.xinao.model.business.stuffCancelation;

import com.zenbetia.xinao.network.response.model.AServerModel;

public class StuffCancelationDetailModel extends AServerModel {

    /**
     * Identifier-like fields are stored as given; none is required to be non-null.
     */
    private String gid;
    private String hxid;
    private String wbscode;
    private String lydid;
    /**
     * hxcount, count and tcount are Strings, so no numeric range or format is enforced, and
     * nothing here relates one to another.
     */
    private String hxcount;
    private String code;
    private String count;
    private String tcount;
    /**
     * Kept as text and never parsed into a date, so sorting by it is by string order unless parsed
     * first.
     */
    private String lytime;
    private String itemid;
    /**
     * money is text; summing rows needs each value parsed, and a null or blank one fails that
     * parse.
     */
    private String money;
    private String des;
    private String groupdes;
    /**
     * ylnumber is listed last but its accessors sit near the top of the class.
     */
    private String ylnumber;

    /**
     * Returns null until setCount is called.
     */
    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getYlnumber() {
        return ylnumber;
    }

    public void setYlnumber(String ylnumber) {
        this.ylnumber = ylnumber;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getHxid() {
        return hxid;
    }

    public void setHxid(String hxid) {
        this.hxid = hxid;
    }

    public String getLydid() {
        return lydid;
    }

    public void setLydid(String lydid) {
        this.lydid = lydid;
    }

    public String getHxcount() {
        return hxcount;
    }

    public void setHxcount(String hxcount) {
        this.hxcount = hxcount;
    }

    public String getWbscode() {
        return wbscode;
    }

    public void setWbscode(String wbscode) {
        this.wbscode = wbscode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTcount() {
        return tcount;
    }

    public void setTcount(String tcount) {
        this.tcount = tcount;
    }

    public String getLytime() {
        return lytime;
    }

    public void setLytime(String lytime) {
        this.lytime = lytime;
    }

    public String getItemid() {
        return itemid;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getGroupdes() {
        return groupdes;
    }

    public void setGroupdes(String groupdes) {
        this.groupdes = groupdes;
    }
}
