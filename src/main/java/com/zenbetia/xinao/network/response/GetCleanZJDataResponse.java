/*
 * Holds a list response of text records: a success flag, a count, a canEdit int and a list of
 * ItemsBean, each with a getter and setter per field. Every item field except xuhao is a String,
 * and the accessors only store and return values. Any number or yes/no answer therefore arrives
 * and leaves as text, without parsing, rounding or checks. Neither class extends a base type or
 * implements Parcelable, so neither can be written to a Parcel as is.
 */
package com.zenbetia.xinao.network.response;

import java.util.List;

/**
 * Not derived from BaseErrorResponse; only the four fields below make up the response.
 */
public class GetCleanZJDataResponse {

    private boolean success;
    /**
     * Not kept in step with items; a count of 50 alongside a list of 10 entries is stored as
     * given.
     */
    private int count;
    /**
     * An int, not a boolean. The class gives no meaning to particular values and leaves it at 0
     * until setCanEdit is called.
     */
    private int canEdit;
    /**
     * Null until setItems runs; getItems returns this same list object, not a copy.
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
     * One list entry of thirty String fields plus the int xuhao. Unset Strings are null and xuhao
     * is 0.
     */
    public static class ItemsBean {

        private int xuhao;
        private String gid;
        private String clean_gid;
        private String js_pronum;
        private String js_totalcost;
        private String zc_pronum;
        private String zc_totalcost;
        /**
         * piancha_cost and piancha_ratio are set separately. Nothing here computes the ratio from
         * the cost or any other field, so the two can disagree if a caller sets only one.
         */
        private String piancha_cost;
        private String piancha_ratio;
        /**
         * lasttime, like reportmonth, is a String. This class parses no dates, so its format is
         * whatever was set.
         */
        private String lasttime;
        private String sysareaname;
        private String sysqiyename;
        private String reportmonth;
        private String protype;

        /**
         * The fields from unit onward follow the same pattern as those above: plain Strings that
         * stay null until set.
         */
        private String unit;
        private String address;//地址
        /**
         * Held as a String rather than a boolean, so any answer is kept as the exact text that was
         * set.
         */
        private String check_material;//是否使用合格材料
        private String gcl_complete_photo;//工程量-完工照片
        private String gcl_measure;//工程量-工程量测量
        /**
         * gcl_cha is not derived from gcl_measure here; each is whatever its setter last received.
         */
        private String gcl_cha;//工程量-差
        private String change_js;//管道口径
        private String jldw;//绘制单位
        private String xcglry;//现场管理人员
        private String sgdw;//施工单位
        private String zjry;//造价人员
        private String piancha_reason;//偏差原因
        /**
         * zj_cha_absolute is not derived from zj_cha. The class stores both separately, with no
         * sign handling or abs() applied.
         */
        private String zj_cha_absolute;
        private String zj_cha;
        private String zj_jcshending;
        private String zj_completecost;
        private String proname;

        /**
         * Accessors are not in field order. Each pair only touches its own field, so reordering
         * them changes nothing.
         */
        public String getProname() {
            return proname;
        }

        public void setProname(String proname) {
            this.proname = proname;
        }

        public String getZj_completecost() {
            return zj_completecost;
        }

        public void setZj_completecost(String zj_completecost) {
            this.zj_completecost = zj_completecost;
        }

        public String getZj_jcshending() {
            return zj_jcshending;
        }

        public void setZj_jcshending(String zj_jcshending) {
            this.zj_jcshending = zj_jcshending;
        }

        public String getZj_cha() {
            return zj_cha;
        }

        public void setZj_cha(String zj_cha) {
            this.zj_cha = zj_cha;
        }

        public String getZj_cha_absolute() {
            return zj_cha_absolute;
        }

        public void setZj_cha_absolute(String zj_cha_absolute) {
            this.zj_cha_absolute = zj_cha_absolute;
        }

        public String getPiancha_reason() {
            return piancha_reason;
        }

        public void setPiancha_reason(String piancha_reason) {
            this.piancha_reason = piancha_reason;
        }

        public String getZjry() {
            return zjry;
        }

        public void setZjry(String zjry) {
            this.zjry = zjry;
        }

        public String getSgdw() {
            return sgdw;
        }

        public void setSgdw(String sgdw) {
            this.sgdw = sgdw;
        }

        public String getCheck_material() {
            return check_material;
        }

        public void setCheck_material(String check_material) {
            this.check_material = check_material;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getGcl_complete_photo() {
            return gcl_complete_photo;
        }

        public void setGcl_complete_photo(String gcl_complete_photo) {
            this.gcl_complete_photo = gcl_complete_photo;
        }

        public String getGcl_measure() {
            return gcl_measure;
        }

        public void setGcl_measure(String gcl_measure) {
            this.gcl_measure = gcl_measure;
        }

        public String getGcl_cha() {
            return gcl_cha;
        }

        public void setGcl_cha(String gcl_cha) {
            this.gcl_cha = gcl_cha;
        }

        public String getChange_js() {
            return change_js;
        }

        public void setChange_js(String change_js) {
            this.change_js = change_js;
        }

        public String getJldw() {
            return jldw;
        }

        public void setJldw(String jldw) {
            this.jldw = jldw;
        }

        public String getXcglry() {
            return xcglry;
        }

        public void setXcglry(String xcglry) {
            this.xcglry = xcglry;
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

        public String getProtype() {
            return protype;
        }

        public void setProtype(String protype) {
            this.protype = protype;
        }

        public String getJs_pronum() {
            return js_pronum;
        }

        public void setJs_pronum(String js_pronum) {
            this.js_pronum = js_pronum;
        }

        public String getJs_totalcost() {
            return js_totalcost;
        }

        public void setJs_totalcost(String js_totalcost) {
            this.js_totalcost = js_totalcost;
        }

        public String getZc_pronum() {
            return zc_pronum;
        }

        public void setZc_pronum(String zc_pronum) {
            this.zc_pronum = zc_pronum;
        }

        public String getZc_totalcost() {
            return zc_totalcost;
        }

        public void setZc_totalcost(String zc_totalcost) {
            this.zc_totalcost = zc_totalcost;
        }

        public String getPiancha_cost() {
            return piancha_cost;
        }

        public void setPiancha_cost(String piancha_cost) {
            this.piancha_cost = piancha_cost;
        }

        public String getPiancha_ratio() {
            return piancha_ratio;
        }

        public void setPiancha_ratio(String piancha_ratio) {
            this.piancha_ratio = piancha_ratio;
        }

        public String getLasttime() {
            return lasttime;
        }

        public void setLasttime(String lasttime) {
            this.lasttime = lasttime;
        }

        public int getXuhao() {
            return xuhao;
        }

        public void setXuhao(int xuhao) {
            this.xuhao = xuhao;
        }
    }
}
