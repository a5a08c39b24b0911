/*
 * Holds one record of String fields plus a primitive requiredPhoto flag, with plain accessors; it
 * implements Serializable, so HJProject can serialize its list of these.
 */
package com.zenbetia.xinao.ui.weldingMachine.response;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so adding, removing or renaming a field changes the computed
 * serialization id and earlier serialized instances no longer read back.
 */
public class HanGongInfo implements Serializable {
    private String hgName;//	焊工名称
    private String identity;//	焊工id
    private String idJoint;//	焊接接口编号
    private String numWelding;//	焊接编号
    private String stWelding;//	焊接状态
    private String stWeldingName;//	焊接状态名称
    private String dateWelding;//	焊接日期
    private String qrcode;//	二维码

    public boolean isRequiredPhoto() {
        return requiredPhoto;
    }

    public void setRequiredPhoto(boolean requiredPhoto) {
        this.requiredPhoto = requiredPhoto;
    }

    /**
     * Primitive, so it is false when never set, and a missing value cannot be told apart from
     * false.
     */
    private boolean requiredPhoto ; //是否要上传照片
    /**
     * Unlike the other fields it has no note; it is a separate String from identity and idJoint,
     * and nothing here links them.
     */
    private String recordId;


    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getHgName() {
        return hgName;
    }

    public void setHgName(String hgName) {
        this.hgName = hgName;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getIdJoint() {
        return idJoint;
    }

    public void setIdJoint(String idJoint) {
        this.idJoint = idJoint;
    }

    public String getNumWelding() {
        return numWelding;
    }

    public void setNumWelding(String numWelding) {
        this.numWelding = numWelding;
    }

    public String getStWelding() {
        return stWelding;
    }

    public void setStWelding(String stWelding) {
        this.stWelding = stWelding;
    }

    public String getStWeldingName() {
        return stWeldingName;
    }

    public void setStWeldingName(String stWeldingName) {
        this.stWeldingName = stWeldingName;
    }

    public String getDateWelding() {
        return dateWelding;
    }

    public void setDateWelding(String dateWelding) {
        this.dateWelding = dateWelding;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }
}
