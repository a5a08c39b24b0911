/*
 * Holds a response carrying a success flag, a count, a list of records and a list of label-value
 * pairs, with plain getters and setters. All three classes implement Serializable, so a whole
 * response, nested lists included, can go through Java serialization when the lists and their
 * values are serializable. Content pairs are what ReRongContentAdapter shows, one per row.
 */
package com.zenbetia.xinao.hotmelt.bean;

import java.io.Serializable;
import java.util.List;

public class ReRongHanjBean implements Serializable {

    private boolean success;
    /**
     * Stored independently of items, so nothing here keeps it equal to items.size().
     */
    private int count;
    /**
     * Getters return these list references as stored, not copies, so changes made through a
     * returned list alter this bean; either list is null unless set.
     */
    private List<ItemsBean> items;
    private List<Content> data;


    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public List<Content> getData() {
        return data;
    }

    public void setData(List<Content> data) {
        this.data = data;
    }



    /**
     * One record: two int ids plus text fields, including the process readings commented below.
     */
    public static class ItemsBean implements Serializable {
        /**
         * gid and proid default to 0 when never set, so 0 cannot be told apart from a missing id.
         */
        private int gid;
        private int proid;
        private String hgname;
        private String hkcode;
        private String mcode;
        private String rjdate;
        private String hjresult;
        private String hjresultExplain;
        private String material;
        private String pipespec;
        private String sdr;
        /**
         * Readings are kept as String, so any arithmetic on them needs parsing and must handle
         * null or non-numeric text.
         */
        private String temperature;//环境温度
        private String hjtemperature;//焊机温度
        private String xrtime;//吸热时间
        private String qhtime;//切换时间
        private String sytime;//升压时间
        private String lqtime;//冷却时间
        private String tdyl;//拖动压力
        private String hjzyl;//加压压力
        private String ygarea;//加压面积
        /**
         * Only a getter is declared for this field, so nothing in this class assigns it and it
         * keeps its default null unless set from outside the class's methods.
         */
        private String hkcode2;

        public String getHkcode2() {
            return hkcode2;
        }



        public int getGid() {
            return gid;
        }

        public void setGid(int gid) {
            this.gid = gid;
        }

        public int getProid() {
            return proid;
        }

        public void setProid(int proid) {
            this.proid = proid;
        }

        public String getHgname() {
            return hgname;
        }

        public void setHgname(String hgname) {
            this.hgname = hgname;
        }

        public String getHkcode() {
            return hkcode;
        }

        public void setHkcode(String hkcode) {
            this.hkcode = hkcode;
        }

        public String getMcode() {
            return mcode;
        }

        public void setMcode(String mcode) {
            this.mcode = mcode;
        }

        public String getRjdate() {
            return rjdate;
        }

        public void setRjdate(String rjdate) {
            this.rjdate = rjdate;
        }

        public String getHjresult() {
            return hjresult;
        }

        public void setHjresult(String hjresult) {
            this.hjresult = hjresult;
        }

        public String getHjresultExplain() {
            return hjresultExplain;
        }

        public void setHjresultExplain(String hjresultExplain) {
            this.hjresultExplain = hjresultExplain;
        }

        public String getMaterial() {
            return material;
        }

        public void setMaterial(String material) {
            this.material = material;
        }

        public String getPipespec() {
            return pipespec;
        }

        public void setPipespec(String pipespec) {
            this.pipespec = pipespec;
        }

        public String getSdr() {
            return sdr;
        }

        public void setSdr(String sdr) {
            this.sdr = sdr;
        }

        public String getTemperature() {
            return temperature;
        }

        public void setTemperature(String temperature) {
            this.temperature = temperature;
        }

        public String getHjtemperature() {
            return hjtemperature;
        }

        public void setHjtemperature(String hjtemperature) {
            this.hjtemperature = hjtemperature;
        }

        public String getXrtime() {
            return xrtime;
        }

        public void setXrtime(String xrtime) {
            this.xrtime = xrtime;
        }

        public String getQhtime() {
            return qhtime;
        }

        public void setQhtime(String qhtime) {
            this.qhtime = qhtime;
        }

        public String getSytime() {
            return sytime;
        }

        public void setSytime(String sytime) {
            this.sytime = sytime;
        }

        public String getLqtime() {
            return lqtime;
        }

        public void setLqtime(String lqtime) {
            this.lqtime = lqtime;
        }

        public String getTdyl() {
            return tdyl;
        }

        public void setTdyl(String tdyl) {
            this.tdyl = tdyl;
        }

        public String getHjzyl() {
            return hjzyl;
        }

        public void setHjzyl(String hjzyl) {
            this.hjzyl = hjzyl;
        }

        public String getYgarea() {
            return ygarea;
        }

        public void setYgarea(String ygarea) {
            this.ygarea = ygarea;
        }
    }

    /**
     * Label-value pair; CharSequence lets either side hold styled text, but Java serialization of
     * a Content succeeds only when both hold serializable implementations such as String.
     */
    public static class Content implements Serializable{
        private CharSequence text;
        private CharSequence value;

        public CharSequence getText() {
            return text;
        }

        public void setText(CharSequence text) {
            this.text = text;
        }

        public CharSequence getValue() {
            return value;
        }

        public void setValue(CharSequence value) {
            this.value = value;
        }
    }
}
