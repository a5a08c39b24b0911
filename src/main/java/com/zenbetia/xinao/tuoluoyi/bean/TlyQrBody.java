package com.zenbetia.xinao.tuoluoyi.bean;

import java.io.Serializable;

/** 生成陀螺仪二维码的请求体（qrCodeGyroRecord）。 */
public class TlyQrBody implements Serializable {

    private String proId;
    private String proCode;
    private String proName;
    private String gathererId;
    private String createUser;
    private String providerCode;

    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public String getProCode() {
        return proCode;
    }

    public void setProCode(String proCode) {
        this.proCode = proCode;
    }

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public String getGathererId() {
        return gathererId;
    }

    public void setGathererId(String gathererId) {
        this.gathererId = gathererId;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getProviderCode() {
        return providerCode;
    }

    public void setProviderCode(String providerCode) {
        this.providerCode = providerCode;
    }
}
