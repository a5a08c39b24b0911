package com.zenbetia.xinao.ui.safehat.requestbody;

import com.zenbetia.xinao.ui.procedureManagement.ProduceBarcodeModel;
import com.zenbetia.xinao.ui.settings.PersonalModel;
import java.io.Serializable;

/** 安全帽绑定工序（bind）的请求体：设备号、工序二维码内容和人员二维码内容。 */
public class BindBody implements Serializable {

    private String deviceId;
    private ProduceBarcodeModel projectQrCode = new ProduceBarcodeModel();
    private PersonalModel userQrCode = new PersonalModel();

    public ProduceBarcodeModel getProjectQrCode() {
        return projectQrCode;
    }

    public PersonalModel getUserQrCode() {
        return userQrCode;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
