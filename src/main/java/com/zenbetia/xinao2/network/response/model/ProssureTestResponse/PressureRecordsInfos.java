/*
 * Holds one pressure record read from a server response, and implements Serializable so it can be
 * written with Java serialization. Gson fills the fields by their own names; the getters and
 * setters serve app code and play no part in parsing. Two boolean flags, isDeifferItem and
 * isSelected, start false and change only through their setters or through matching JSON keys.
 */
package com.zenbetia.xinao2.network.response.model.ProssureTestResponse;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape, and
 * adding or removing a field makes earlier serialized copies unreadable.
 */
public class PressureRecordsInfos implements Serializable{

    private String addtime;
    private String chanalno;

    private String collecttime;

    /**
     * gid, result and sgdwid are int: a missing key leaves 0, and a JSON number with a fraction
     * such as 1.5 makes Gson fail the whole parse.
     */
    private int gid;
    private String gps;
    private String mcode;
    private String pcode;
    private float pressure;
    private String proid;
    private int result;
    private int sgdwid;
    private float temperature;

    /**
     * The accessors drop the "is" prefix while the field keeps it, so Gson reads the key
     * isDeifferItem and not deifferItem.
     */
    public boolean isDeifferItem() {
        return isDeifferItem;
    }

    public void setDeifferItem(boolean deifferItem) {
        isDeifferItem = deifferItem;
    }

    private boolean isDeifferItem;

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public String getMcode() {
        return mcode;
    }

    public void setMcode(String mcode) {
        this.mcode = mcode;
    }

    public String getChanalno() {
        return chanalno;
    }

    public void setChanalno(String chanalno) {
        this.chanalno = chanalno;
    }

    public float getTemperature() {
        return temperature;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public float getPressure() {
        return pressure;
    }

    public void setPressure(float pressure) {
        this.pressure = pressure;
    }

    public String getCollecttime() {
        return collecttime;
    }

    public void setCollecttime(String collecttime) {
        this.collecttime = collecttime;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }


    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getGps() {
        return gps;
    }

    public void setGps(String gps) {
        this.gps = gps;
    }


    public String getPcode() {
        return pcode;
    }

    public void setPcode(String pcode) {
        this.pcode = pcode;
    }

    public int getSgdwid() {
        return sgdwid;
    }

    public void setSgdwid(int sgdwid) {
        this.sgdwid = sgdwid;
    }

    /**
     * createtime maps by its field name just as addtime and collecttime do, and all three stay raw
     * strings with no date parsing here.
     */
    private String createtime;

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

}
