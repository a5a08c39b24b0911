package com.zenbetia.xinao.ui.projectfine.bean;

import java.io.Serializable;
import java.util.List;

/** 罚款事项列表的返回，按根类型分组。 */
public class GetFineItemListBean implements Serializable {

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

        private String fineTypeRootName;
        private List<FileItemListDTO> fileItemList;

        public String getFineTypeRootName() {
            return fineTypeRootName;
        }

        public void setFineTypeRootName(String fineTypeRootName) {
            this.fineTypeRootName = fineTypeRootName;
        }

        public List<FileItemListDTO> getFileItemList() {
            return fileItemList;
        }

        public void setFileItemList(List<FileItemListDTO> fileItemList) {
            this.fileItemList = fileItemList;
        }

        /** 一个罚款事项：金额范围和默认金额；check 是界面上的选中状态。 */
        public static class FileItemListDTO implements Serializable {

            private String fineTypeCode;
            private String fineTypeName;
            private String min;
            private String max;
            private String money;
            private boolean check;

            public String getFineTypeCode() {
                return fineTypeCode;
            }

            public void setFineTypeCode(String fineTypeCode) {
                this.fineTypeCode = fineTypeCode;
            }

            public String getFineTypeName() {
                return fineTypeName;
            }

            public void setFineTypeName(String fineTypeName) {
                this.fineTypeName = fineTypeName;
            }

            public String getMin() {
                return min;
            }

            public void setMin(String min) {
                this.min = min;
            }

            public String getMax() {
                return max;
            }

            public void setMax(String max) {
                this.max = max;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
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
