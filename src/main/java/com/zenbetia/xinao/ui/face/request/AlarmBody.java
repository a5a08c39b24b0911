package com.zenbetia.xinao.ui.face.request;

import com.google.gson.Gson;
import java.io.Serializable;

/** 人证识别异常告警（alarm）的请求体；toString() 给出请求的 JSON。 */
public class AlarmBody implements Serializable {

    private String proid;
    private String procode;
    private String proName;
    private String sender;
    private String senderid;
    private String lonlat;
    private String address;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public String getProcode() {
        return procode;
    }

    public void setProcode(String procode) {
        this.procode = procode;
    }

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getSenderid() {
        return senderid;
    }

    public void setSenderid(String senderid) {
        this.senderid = senderid;
    }

    public String getLonlat() {
        return lonlat;
    }

    public void setLonlat(String lonlat) {
        this.lonlat = lonlat;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
