package com.zenbetia.xinao.ui.landcompensate.request;

import java.io.Serializable;
import java.util.List;

/** 赔偿单保存/提交的请求体。 */
public class ReqCLFAOrder implements Serializable {

    private String gid;
    private String proId;
    private String createUser;
    private String amount;
    private String remark;
    private List<CLFAFile> fileSaveParamList;
    private List<OrderItem> itemSaveParamList;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<CLFAFile> getFileSaveParamList() {
        return fileSaveParamList;
    }

    public void setFileSaveParamList(List<CLFAFile> fileSaveParamList) {
        this.fileSaveParamList = fileSaveParamList;
    }

    public List<OrderItem> getItemSaveParamList() {
        return itemSaveParamList;
    }

    public void setItemSaveParamList(List<OrderItem> itemSaveParamList) {
        this.itemSaveParamList = itemSaveParamList;
    }

    /** 一条赔偿明细；payTypeId 为 -1 表示自填的“其他”类型。 */
    public static class OrderItem implements Serializable {

        private Integer payTypeId;
        private String type;
        private String unit;
        private String total;
        private boolean other;

        public Integer getPayTypeId() {
            return payTypeId;
        }

        public void setPayTypeId(Integer payTypeId) {
            this.payTypeId = payTypeId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public boolean isOther() {
            return other;
        }

        public void setOther(boolean other) {
            this.other = other;
        }
    }
}
