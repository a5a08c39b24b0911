package com.zenbetia.xinao.ui.projectfine.bean;

import java.io.Serializable;
import java.util.List;

/** 罚款对象（供应商）列表的返回，按供应商类型分组。 */
public class GetSupplierListBean implements Serializable {

    private String code;
    private String msg;
    private String hintMessage;
    private List<DataDTO> data;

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

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    public static class DataDTO implements Serializable {

        private String supplierType;
        private List<ProFineSupplierVOListDTO> proFineSupplierVOList;

        public String getSupplierType() {
            return supplierType;
        }

        public void setSupplierType(String supplierType) {
            this.supplierType = supplierType;
        }

        public List<ProFineSupplierVOListDTO> getProFineSupplierVOList() {
            return proFineSupplierVOList;
        }

        public void setProFineSupplierVOList(List<ProFineSupplierVOListDTO> proFineSupplierVOList) {
            this.proFineSupplierVOList = proFineSupplierVOList;
        }

        /** check 是界面上的选中状态。 */
        public static class ProFineSupplierVOListDTO implements Serializable {

            private String supplierCode;
            private String supplierName;
            private boolean check;

            public String getSupplierCode() {
                return supplierCode;
            }

            public void setSupplierCode(String supplierCode) {
                this.supplierCode = supplierCode;
            }

            public String getSupplierName() {
                return supplierName;
            }

            public void setSupplierName(String supplierName) {
                this.supplierName = supplierName;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }
}
