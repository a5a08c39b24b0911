package com.zenbetia.xinao.tuoluoyi.bean;

import java.io.Serializable;
import java.util.List;

/** 陀螺仪项目列表（getProPage）的返回。 */
public class TlyProjectListInfo implements Serializable {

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

        /** 当前用户是否有陀螺仪二维码列表 */
        private boolean hasGyroQrCodeList;
        private List<ListBean> list;

        public boolean isHasGyroQrCodeList() {
            return hasGyroQrCodeList;
        }

        public void setHasGyroQrCodeList(boolean hasGyroQrCodeList) {
            this.hasGyroQrCodeList = hasGyroQrCodeList;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {

            private String proId;
            private String proName;
            private String proCode;
            private String process;
            /** 采集点数 */
            private int gatherCount;

            public String getProId() {
                return proId;
            }

            public void setProId(String proId) {
                this.proId = proId;
            }

            public String getProName() {
                return proName;
            }

            public void setProName(String proName) {
                this.proName = proName;
            }

            public String getProCode() {
                return proCode;
            }

            public void setProCode(String proCode) {
                this.proCode = proCode;
            }

            public String getProcess() {
                return process;
            }

            public void setProcess(String process) {
                this.process = process;
            }

            public int getGatherCount() {
                return gatherCount;
            }

            public void setGatherCount(int gatherCount) {
                this.gatherCount = gatherCount;
            }
        }
    }
}
