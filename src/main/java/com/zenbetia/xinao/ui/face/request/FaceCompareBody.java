package com.zenbetia.xinao.ui.face.request;

import com.google.gson.Gson;
import java.io.Serializable;

/** 人脸比对（getFaceCompareResult）的请求体；toString() 给出请求的 JSON。 */
public class FaceCompareBody implements Serializable {

    private String certificateTypeId;
    private String type;
    private boolean welder;
    private String userId;
    private String operatorName;
    /** 人脸照片，data URL（data:image/jpeg;base64,...） */
    private String imgBase64Str;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    public String getCertificateTypeId() {
        return certificateTypeId;
    }

    public void setCertificateTypeId(String certificateTypeId) {
        this.certificateTypeId = certificateTypeId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isWelder() {
        return welder;
    }

    public void setWelder(boolean welder) {
        this.welder = welder;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getImgBase64Str() {
        return imgBase64Str;
    }

    public void setImgBase64Str(String imgBase64Str) {
        this.imgBase64Str = imgBase64Str;
    }
}
