/*
 * Carries one pressure-test record as plain strings: pipe details, lengths and pressures, start
 * and end times, type, precision grade, pressure range, a barcode and several more text fields.
 * Unlike the classes beside it, it extends no business-model base and declares no constructor, so
 * each instance comes from the implicit no-arg constructor with every field null until its setter
 * runs. Getters and setters store and return values unchanged.
 */
package com.zenbetia.xinao2.model.business;

public class PressureTestDataModle {
    private String gdggxh;
    private String sycd;
    private String sjyl;
    private String gdcd;
    private String syyl;
    private String zhqzwz;
    /**
     * Times are text, so nothing here parses them or checks that startTime comes before endTime.
     */
    private String startTime;
    private String endTime;
    private String type;
    private String precisiongrade;
    private String pressurerange;

    /**
     * Range and precision grade are stored as given, with no unit or format enforced.
     */
    public String getPressurerange() {
        return pressurerange;
    }

    public void setPressurerange(String pressurerange) {
        this.pressurerange = pressurerange;
    }

    public String getPrecisiongrade() {
        return precisiongrade;
    }

    public void setPrecisiongrade(String precisiongrade) {
        this.precisiongrade = precisiongrade;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    /**
     * Declared after its accessors, as syrq, record and the fields below also are; Java resolves
     * fields regardless of where they appear, so this order has no effect.
     */
    private String barcode;

    public String getSjyl() {
        return sjyl;
    }

    public void setSjyl(String sjyl) {
        this.sjyl = sjyl;
    }

    public String getSyyl() {
        return syyl;
    }

    public void setSyyl(String syyl) {
        this.syyl = syyl;
    }

    public String getZhqzwz() {
        return zhqzwz;
    }

    public void setZhqzwz(String zhqzwz) {
        this.zhqzwz = zhqzwz;
    }

    public String getGdggxh() {
        return gdggxh;
    }

    public void setGdggxh(String gdggxh) {
        this.gdggxh = gdggxh;
    }

    public String getSycd() {
        return sycd;
    }

    public void setSycd(String sycd) {
        this.sycd = sycd;
    }

    public String getSyrq() {
        return syrq;
    }

    public void setSyrq(String syrq) {
        this.syrq = syrq;
    }

    public String getGdcd() {
        return gdcd;
    }

    public void setGdcd(String gdcd) {
        this.gdcd = gdcd;
    }

    public String getRecord() {
        return record;
    }

    public void setRecord(String record) {
        this.record = record;
    }

    public String getSyjz() {
        return syjz;
    }

    public void setSyjz(String syjz) {
        this.syjz = syjz;
    }

    public String getYlbsl() {
        return ylbsl;
    }

    public void setYlbsl(String ylbsl) {
        this.ylbsl = ylbsl;
    }

    public String getSbfwqk() {
        return sbfwqk;
    }

    public void setSbfwqk(String sbfwqk) {
        this.sbfwqk = sbfwqk;
    }

    private String syrq;
    private String record;
    private String syjz;
    private String ylbsl;
    private String sbfwqk;


}
