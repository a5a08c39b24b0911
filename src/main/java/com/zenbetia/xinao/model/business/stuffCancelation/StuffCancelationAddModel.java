/*
 * A flat record of String fields, each with a plain getter and setter and no logic or checks.
 * Every quantity-like field, such as count, tcount, hxcount, money and cost, is held as text, so
 * any arithmetic needs parsing and must handle null or non-numeric values. It declares
 * Serializable and a fixed serialVersionUID. StuffCancelationProjectInfo holds a list of these in
 * its addlist field.
 */
package com.zenbetia.xinao.model.business.stuffCancelation;

import com.zenbetia.xinao.model.business.ABusinessModel;

import java.io.Serializable;

public class StuffCancelationAddModel extends ABusinessModel implements Serializable {
    /**
     * Fixed serial id; changing it makes earlier serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = 8656344684523087913L;
    /**
     * Identifier-like values are kept as raw text; no format or non-null rule is enforced.
     */
    private String gid;
    private String proid;
    private String planid;
    private String wbscode;
    private String btype;
    private String code;
    /**
     * count and tcount are Strings, so "10" and "10.0" are different values here and numeric
     * comparison needs parsing first.
     */
    private String count;
    private String tcount;
    private String lytime;
    private String storageloc;
    private String ylnumber;
    /**
     * Flag-like values such as delflag and isdelete are Strings, not booleans, so callers must
     * agree on the text used for true and false.
     */
    private String delflag;
    private String itemid;
    /**
     * money is text as well; adding two values needs both parsed, and a null or blank one makes
     * the parse fail.
     */
    private String money;
    private String synctime;
    private String des;
    private String groupid;
    private String groupdes;
    private String unit;
    private String unitname;
    private String isdelete;
    private String lydid;
    /**
     * hxcount is stored apart from count and tcount, and nothing here relates them.
     */
    private String hxcount;
    private String sgteam;
    private String sgteamname;
    private String hxylnumber;
    /**
     * Held apart from the count fields; nothing in this class keeps it in step with them when they
     * change.
     */
    private String lyAddHxTotal;
    /**
     * cost is stored separately from money, and neither is derived from the other.
     */
    private String cost;
    private String backWay;
    private String gotoProject;
    /**
     * Plain text with no checks.
     */
    private String name;

    /**
     * Accessors are not in field order, so each getter and setter is matched by name only.
     */
    public String getLyAddHxTotal() {
        return lyAddHxTotal;
    }

    public void setLyAddHxTotal(String lyAddHxTotal) {
        this.lyAddHxTotal = lyAddHxTotal;
    }

    public String getHxylnumber() {
        return hxylnumber;
    }

    public void setHxylnumber(String hxylnumber) {
        this.hxylnumber = hxylnumber;
    }

    public String getSgteam() {
        return sgteam;
    }

    public void setSgteam(String sgteam) {
        this.sgteam = sgteam;
    }

    public String getSgteamname() {
        return sgteamname;
    }

    public void setSgteamname(String sgteamname) {
        this.sgteamname = sgteamname;
    }

    public String getHxcount() {
        return hxcount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setHxcount(String hxcount) {
        this.hxcount = hxcount;
    }

    public String getLydid() {
        return lydid;
    }

    public void setLydid(String lydid) {
        this.lydid = lydid;
    }


    /**
     * The setters for the middle group of fields come before their getters, which follow further
     * down.
     */
    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public void setPlanid(String planid) {
        this.planid = planid;
    }

    public void setWbscode(String wbscode) {
        this.wbscode = wbscode;
    }

    public void setBtype(String btype) {
        this.btype = btype;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setTcount(String tcount) {
        this.tcount = tcount;
    }

    /**
     * lytime is taken as given and never parsed into a date here.
     */
    public void setLytime(String lytime) {
        this.lytime = lytime;
    }

    public void setStorageloc(String storageloc) {
        this.storageloc = storageloc;
    }

    public void setYlnumber(String ylnumber) {
        this.ylnumber = ylnumber;
    }

    public void setDelflag(String delflag) {
        this.delflag = delflag;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setSynctime(String synctime) {
        this.synctime = synctime;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public void setGroupdes(String groupdes) {
        this.groupdes = groupdes;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUnitname(String unitname) {
        this.unitname = unitname;
    }

    public void setIsdelete(String isdelete) {
        this.isdelete = isdelete;
    }

    /**
     * The getters below return the stored references as is, so a field never set returns null.
     */
    public String getGid() {
        return gid;
    }

    public String getProid() {
        return proid;
    }

    public String getPlanid() {
        return planid;
    }

    public String getWbscode() {
        return wbscode;
    }

    public String getBtype() {
        return btype;
    }

    public String getCode() {
        return code;
    }

    public String getCount() {
        return count;
    }

    public String getTcount() {
        return tcount;
    }

    public String getLytime() {
        return lytime;
    }

    public String getStorageloc() {
        return storageloc;
    }

    public String getYlnumber() {
        return ylnumber;
    }

    public String getDelflag() {
        return delflag;
    }

    public String getItemid() {
        return itemid;
    }

    public String getMoney() {
        return money;
    }

    public String getSynctime() {
        return synctime;
    }

    public String getDes() {
        return des;
    }

    public String getGroupid() {
        return groupid;
    }

    public String getGroupdes() {
        return groupdes;
    }

    public String getUnit() {
        return unit;
    }

    public String getUnitname() {
        return unitname;
    }

    public String getIsdelete() {
        return isdelete;
    }

    /**
     * backWay and gotoProject are plain text with no allowed-value check.
     */
    public String getBackWay() {
        return backWay;
    }

    public void setBackWay(String backWay) {
        this.backWay = backWay;
    }

    public String getGotoProject() {
        return gotoProject;
    }

    public void setGotoProject(String gotoProject) {
        this.gotoProject = gotoProject;
    }

    /**
     * Returns null until setCost is called.
     */
    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }
}
