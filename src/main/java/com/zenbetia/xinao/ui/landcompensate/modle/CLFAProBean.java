package com.zenbetia.xinao.ui.landcompensate.modle;

import java.io.Serializable;

/** 赔偿单列表中的一条（放进 Intent 的 PROJECT）。 */
public class CLFAProBean implements Serializable {

    private String gid;
    private String proCode;
    private String proName;
    private String proTypeName;
    /** 订单状态：0已保存 1审核中 2审核完成 3审核拒绝 4已完成 5已删除 */
    private String status;
    private String createTime;
    private String tips;
    private PaymentOrderNextOperationVOBean paymentOrderNextOperationVO;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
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

    public String getProTypeName() {
        return proTypeName;
    }

    public void setProTypeName(String proTypeName) {
        this.proTypeName = proTypeName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public PaymentOrderNextOperationVOBean getPaymentOrderNextOperationVO() {
        return paymentOrderNextOperationVO;
    }

    public void setPaymentOrderNextOperationVO(PaymentOrderNextOperationVOBean paymentOrderNextOperationVO) {
        this.paymentOrderNextOperationVO = paymentOrderNextOperationVO;
    }

    /** 该单当前允许的后续操作。 */
    public static class PaymentOrderNextOperationVOBean implements Serializable {

        private boolean update;
        private boolean delete;
        private Boolean uploadDestroyAfterImage;

        public boolean isUpdate() {
            return update;
        }

        public void setUpdate(boolean update) {
            this.update = update;
        }

        public boolean isDelete() {
            return delete;
        }

        public void setDelete(boolean delete) {
            this.delete = delete;
        }

        public Boolean getUploadDestroyAfterImage() {
            return uploadDestroyAfterImage;
        }

        public void setUploadDestroyAfterImage(Boolean uploadDestroyAfterImage) {
            this.uploadDestroyAfterImage = uploadDestroyAfterImage;
        }
    }
}
