package com.zenbetia.xinao.tuoluoyi.bean;

import java.io.Serializable;

/** 陀螺仪二维码记录（qrCodeGyroRecord）的返回；碰接单保存/修改也用这个外壳。 */
public class TlyPopoupQrInfo implements Serializable {

    private String code;
    private String msg;
    private String hintMessage;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getHintMessage() {
        return hintMessage;
    }

    public void setHintMessage(String hintMessage) {
        this.hintMessage = hintMessage;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private String qrCodeId;
        private String gathererId;
        private String providerCode;
        private String idprojectA;
        private String idprojectAName;
        private String idprojectB;
        private String idprojectBName;

        public String getQrCodeId() {
            return qrCodeId;
        }

        public void setQrCodeId(String qrCodeId) {
            this.qrCodeId = qrCodeId;
        }

        public String getGathererId() {
            return gathererId;
        }

        public void setGathererId(String gathererId) {
            this.gathererId = gathererId;
        }

        public String getProviderCode() {
            return providerCode;
        }

        public void setProviderCode(String providerCode) {
            this.providerCode = providerCode;
        }

        public String getIdprojectA() {
            return idprojectA;
        }

        public void setIdprojectA(String idprojectA) {
            this.idprojectA = idprojectA;
        }

        public String getIdprojectAName() {
            return idprojectAName;
        }

        public void setIdprojectAName(String idprojectAName) {
            this.idprojectAName = idprojectAName;
        }

        public String getIdprojectB() {
            return idprojectB;
        }

        public void setIdprojectB(String idprojectB) {
            this.idprojectB = idprojectB;
        }

        public String getIdprojectBName() {
            return idprojectBName;
        }

        public void setIdprojectBName(String idprojectBName) {
            this.idprojectBName = idprojectBName;
        }
    }
}
