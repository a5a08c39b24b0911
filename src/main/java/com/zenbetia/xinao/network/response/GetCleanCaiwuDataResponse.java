/*
 * Holds a list response of records whose values are nearly all text: a success flag, a count, a
 * canEdit int and a list of ItemsBean. Every member is a plain field with a getter and a setter.
 * Nothing is computed, checked or converted, so callers read each value exactly as it was set.
 * Neither class extends a base type or implements Parcelable.
 */
package com.zenbetia.xinao.network.response;

import java.util.List;

/**
 * Unlike GetANQJJDListResponse, this class does not extend BaseErrorResponse, so it carries only
 * the four fields declared here.
 */
public class GetCleanCaiwuDataResponse {

    private boolean success;
    /**
     * Not tied to items: no code here keeps it equal to items.size().
     */
    private int count;
    /**
     * Kept as an int rather than a boolean. This class gives no meaning to any particular value,
     * and it stays 0 until setCanEdit is called.
     */
    private int canEdit;
    /**
     * Null until setItems runs. getItems returns the same list object, so changes made through it
     * show up in this response.
     */
    private List<ItemsBean> items;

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

    public int getCanEdit() {
        return canEdit;
    }

    public void setCanEdit(int canEdit) {
        this.canEdit = canEdit;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * Not Parcelable, so an item cannot be written to a Parcel or put in a Bundle as a Parcelable,
     * unlike the items of the other list responses.
     */
    public static class ItemsBean {

        /**
         * The only non-String field, so it defaults to 0 while every other field defaults to null.
         */
        private int xuhao;
        /**
         * gid and clean_gid are separate Strings; nothing here derives one from the other or
         * requires both to be set.
         */
        private String gid;
        private String clean_gid;
        /**
         * Values such as this one are held as text. Nothing parses, trims or validates them, so an
         * empty or non-numeric string is stored and returned unchanged.
         */
        private String bkpaichanum;
        private String bkpaichacost;
        private String bkwtnum;
        private String bkwtcost;
        private String bkzgway;
        private String bkzgfinishnum;
        private String bkzgfinishcost;
        private String htpcnum;
        private String htpaichacost;
        private String htwtnum;
        private String htwtcost;
        private String htzgway;
        private String htzgfinishnum;
        private String htzgfinishcost;
        /**
         * Kept as a String. This class does no date parsing, so its format is whatever the setter
         * received.
         */
        private String createtime;
        private String sysareaname;
        private String sysqiyename;
        private String reportmonth;
        private String companyname;
        private String zgfinish;
        private String existwt;

        /**
         * Accessors appear in a different order from the fields. The order has no effect, since
         * each pair only reads or writes its own field.
         */
        public String getCompanyname() {
            return companyname;
        }

        public void setCompanyname(String companyname) {
            this.companyname = companyname;
        }

        public String getZgfinish() {
            return zgfinish;
        }

        public void setZgfinish(String zgfinish) {
            this.zgfinish = zgfinish;
        }

        public String getExistwt() {
            return existwt;
        }

        public void setExistwt(String existwt) {
            this.existwt = existwt;
        }

        public String getSysareaname() {
            return sysareaname;
        }

        public void setSysareaname(String sysareaname) {
            this.sysareaname = sysareaname;
        }

        public String getSysqiyename() {
            return sysqiyename;
        }

        public void setSysqiyename(String sysqiyename) {
            this.sysqiyename = sysqiyename;
        }

        public String getReportmonth() {
            return reportmonth;
        }

        public void setReportmonth(String reportmonth) {
            this.reportmonth = reportmonth;
        }

        public String getGid() {
            return gid;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public String getClean_gid() {
            return clean_gid;
        }

        public void setClean_gid(String clean_gid) {
            this.clean_gid = clean_gid;
        }

        public String getBkpaichanum() {
            return bkpaichanum;
        }

        public void setBkpaichanum(String bkpaichanum) {
            this.bkpaichanum = bkpaichanum;
        }

        public String getBkpaichacost() {
            return bkpaichacost;
        }

        public void setBkpaichacost(String bkpaichacost) {
            this.bkpaichacost = bkpaichacost;
        }

        public String getBkwtnum() {
            return bkwtnum;
        }

        public void setBkwtnum(String bkwtnum) {
            this.bkwtnum = bkwtnum;
        }

        public String getBkwtcost() {
            return bkwtcost;
        }

        public void setBkwtcost(String bkwtcost) {
            this.bkwtcost = bkwtcost;
        }

        public String getBkzgway() {
            return bkzgway;
        }

        public void setBkzgway(String bkzgway) {
            this.bkzgway = bkzgway;
        }

        public String getBkzgfinishnum() {
            return bkzgfinishnum;
        }

        public void setBkzgfinishnum(String bkzgfinishnum) {
            this.bkzgfinishnum = bkzgfinishnum;
        }

        public String getBkzgfinishcost() {
            return bkzgfinishcost;
        }

        public void setBkzgfinishcost(String bkzgfinishcost) {
            this.bkzgfinishcost = bkzgfinishcost;
        }

        public String getHtpcnum() {
            return htpcnum;
        }

        public void setHtpcnum(String htpcnum) {
            this.htpcnum = htpcnum;
        }

        public String getHtpaichacost() {
            return htpaichacost;
        }

        public void setHtpaichacost(String htpaichacost) {
            this.htpaichacost = htpaichacost;
        }

        public String getHtwtnum() {
            return htwtnum;
        }

        public void setHtwtnum(String htwtnum) {
            this.htwtnum = htwtnum;
        }

        public String getHtwtcost() {
            return htwtcost;
        }

        public void setHtwtcost(String htwtcost) {
            this.htwtcost = htwtcost;
        }

        public String getHtzgway() {
            return htzgway;
        }

        public void setHtzgway(String htzgway) {
            this.htzgway = htzgway;
        }

        public String getHtzgfinishnum() {
            return htzgfinishnum;
        }

        public void setHtzgfinishnum(String htzgfinishnum) {
            this.htzgfinishnum = htzgfinishnum;
        }

        public String getHtzgfinishcost() {
            return htzgfinishcost;
        }

        public void setHtzgfinishcost(String htzgfinishcost) {
            this.htzgfinishcost = htzgfinishcost;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public int getXuhao() {
            return xuhao;
        }

        public void setXuhao(int xuhao) {
            this.xuhao = xuhao;
        }
    }
}
