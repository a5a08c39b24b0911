package com.zenbetia.xinao.hotmelt.bean;

import java.io.Serializable;
import java.util.List;

/** 热熔焊口列表（getHkListByProid）的返回：成功标志、总数和焊口记录。 */
public class HotJointBean implements Serializable {

    private boolean success;
    private List<ItemsBean> items;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /** 一个焊口的焊接记录。 */
    public static class ItemsBean implements Serializable {

        private String hkcode;
        private String hkcode2;
        private String hgname;
        private String rjdate;
        private String hjresultExplain;

        public String getHkcode() {
            return hkcode;
        }

        public void setHkcode(String hkcode) {
            this.hkcode = hkcode;
        }

        public String getHkcode2() {
            return hkcode2;
        }

        public void setHkcode2(String hkcode2) {
            this.hkcode2 = hkcode2;
        }

        public String getHgname() {
            return hgname;
        }

        public void setHgname(String hgname) {
            this.hgname = hgname;
        }

        public String getRjdate() {
            return rjdate;
        }

        public void setRjdate(String rjdate) {
            this.rjdate = rjdate;
        }

        public String getHjresultExplain() {
            return hjresultExplain;
        }

        public void setHjresultExplain(String hjresultExplain) {
            this.hjresultExplain = hjresultExplain;
        }
    }
}
