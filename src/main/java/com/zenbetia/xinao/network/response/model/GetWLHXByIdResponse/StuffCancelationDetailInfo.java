/*
 * Flat record for one detail row nested in a StuffCancelationDetailList, with every field kept as
 * a String exactly as the JSON supplied it. Each field has a getter and setter except cost, which
 * only has a getter, so callers can edit a row after parsing. It implements Serializable with a
 * fixed serialVersionUID so instances can pass through Java serialization.
 */
package com.zenbetia.xinao.network.response.model.GetWLHXByIdResponse;

import com.zenbetia.xinao.network.response.model.AServerModel;

import java.io.Serializable;

public class StuffCancelationDetailInfo extends AServerModel implements
        Serializable {
    /**
     * Kept fixed so serialized rows stay readable after fields are added; changing it makes
     * previously serialized instances fail with InvalidClassException.
     */
    private static final long serialVersionUID = 5730661685849772169L;
    private String            storageloc;
    /**
     * count, hxcount and tcount are Strings, not numbers, so any arithmetic needs the caller to
     * parse them, and a missing key yields null rather than 0.
     */
    private String            count;
    private String            code;
    private String            hxcount;

    private String            wbscode;
    private String            lytime;
    private String            ylnumber;
    private String            itemid;
    // 基本单价
    private String            money;

    private String            des;
    private String            groupdes;
    // 接收库
    private String            hxto;
    // 核销类型内容
    private String            hxway;
    private String            cost;
    private String            unitname;
    private String            hxylnumber;
    private String            tcount;
    private String            gid;
    private String            hxid;
    private String            lydid;

    public String getStorageloc() {
        return storageloc;
    }

    public void setStorageloc(String storageloc) {
        this.storageloc = storageloc;
    }

    public String getHxtotal() {
        return hxtotal;
    }

    public void setHxtotal(String hxtotal) {
        this.hxtotal = hxtotal;
    }

    /**
     * Declared below its accessors; field position has no effect in Java or on Gson, which matches
     * by name.
     */
    private String hxtotal;

    public String getUnitname() {
        return unitname;
    }

    public void setUnitname(String unitname) {
        this.unitname = unitname;
    }

    public String getHxylnumber() {
        return hxylnumber;
    }

    public void setHxylnumber(String hxylnumber) {
        this.hxylnumber = hxylnumber;
    }

    public String getTcount() {
        return tcount;
    }

    public void setTcount(String tcount) {
        this.tcount = tcount;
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

    public String getCount() {
        return count;
    }

    /**
     * Writes count only; despite the parameter name, the tcount field is left untouched and has
     * its own setter.
     */
    public void setCount(String tcount) {
        this.count = tcount;
    }

    public String getLytime() {
        return lytime;
    }

    public void setLytime(String lytime) {
        this.lytime = lytime;
    }

    public String getYlnumber() {
        return ylnumber;
    }

    public void setYlnumber(String ylnumber) {
        this.ylnumber = ylnumber;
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

    public String getHxto() {
        return hxto;
    }

    public void setHxto(String hxto) {
        this.hxto = hxto;
    }

    public String getHxway() {
        return hxway;
    }

    public void setHxway(String hxway) {
        this.hxway = hxway;
    }

    /**
     * No setter exists for cost, so its value is only what parsing put there.
     */
    public String getCost() {
        return cost;
    }

}
