/*
 * Models a list response whose items can be passed through an Android Parcel. The outer class
 * holds a success flag, a count and a list of ItemsBean behind plain getters and setters. Each
 * ItemsBean writes its sixteen String fields and then its one int, xuhao, into a Parcel in
 * writeToParcel. The Parcel constructor, reached through CREATOR, reads them back in that same
 * order, so the two methods form one format and must change together.
 */
package com.zenbetia.xinao.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Does not extend BaseErrorResponse or implement Parcelable; only its items can be written to a
 * Parcel.
 */
public class GetCleanZGQDResponse {

    private boolean success;
    /**
     * Set independently of items; nothing here checks that it matches items.size().
     */
    private int count;
    /**
     * Null until setItems is called; getItems hands out this same list, not a copy.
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

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * One list entry. All fields are Strings defaulting to null except xuhao, an int defaulting to
     * 0.
     */
    public static class ItemsBean implements Parcelable {

        private String gid;
        private String ecode;
        private String sysareaname;
        private String qiyename;
        private String procode;
        private String proname;
        private String zgtype;
        private String comid;
        private String zg_state;
        private String prostate;
        private String zgnum;
        private String zgfinishtime_plan;
        private String zgfinishtime_actual;
        private String zgr_duty;
        private String zg_description;
        private String memo;
        /**
         * Declared last and also written and read last. What must match is its position in
         * writeToParcel and the Parcel constructor, not its position here.
         */
        private int xuhao;

        public String getGid() {
            return gid;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public String getEcode() {
            return ecode;
        }

        public void setEcode(String ecode) {
            this.ecode = ecode;
        }

        public String getSysareaname() {
            return sysareaname;
        }

        public void setSysareaname(String sysareaname) {
            this.sysareaname = sysareaname;
        }

        public String getQiyename() {
            return qiyename;
        }

        public void setQiyename(String qiyename) {
            this.qiyename = qiyename;
        }

        public String getProcode() {
            return procode;
        }

        public void setProcode(String procode) {
            this.procode = procode;
        }

        public String getProname() {
            return proname;
        }

        public void setProname(String proname) {
            this.proname = proname;
        }

        public String getZgtype() {
            return zgtype;
        }

        public void setZgtype(String zgtype) {
            this.zgtype = zgtype;
        }

        public String getComid() {
            return comid;
        }

        public void setComid(String comid) {
            this.comid = comid;
        }

        public String getZg_state() {
            return zg_state;
        }

        public void setZg_state(String zg_state) {
            this.zg_state = zg_state;
        }

        public String getProstate() {
            return prostate;
        }

        public void setProstate(String prostate) {
            this.prostate = prostate;
        }

        public String getZgnum() {
            return zgnum;
        }

        public void setZgnum(String zgnum) {
            this.zgnum = zgnum;
        }

        public String getZgfinishtime_plan() {
            return zgfinishtime_plan;
        }

        public void setZgfinishtime_plan(String zgfinishtime_plan) {
            this.zgfinishtime_plan = zgfinishtime_plan;
        }

        public String getZgfinishtime_actual() {
            return zgfinishtime_actual;
        }

        public void setZgfinishtime_actual(String zgfinishtime_actual) {
            this.zgfinishtime_actual = zgfinishtime_actual;
        }

        public String getZgr_duty() {
            return zgr_duty;
        }

        public void setZgr_duty(String zgr_duty) {
            this.zgr_duty = zgr_duty;
        }

        public String getZg_description() {
            return zg_description;
        }

        public void setZg_description(String zg_description) {
            this.zg_description = zg_description;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public int getXuhao() {
            return xuhao;
        }

        public void setXuhao(int xuhao) {
            this.xuhao = xuhao;
        }

        @Override
        public int describeContents() {
            // 0 means none of the written values is a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.gid);
            dest.writeString(this.ecode);
            dest.writeString(this.sysareaname);
            dest.writeString(this.qiyename);
            dest.writeString(this.procode);
            dest.writeString(this.proname);
            dest.writeString(this.zgtype);
            dest.writeString(this.comid);
            dest.writeString(this.zg_state);
            dest.writeString(this.prostate);
            dest.writeString(this.zgnum);
            dest.writeString(this.zgfinishtime_plan);
            dest.writeString(this.zgfinishtime_actual);
            dest.writeString(this.zgr_duty);
            dest.writeString(this.zg_description);
            dest.writeString(this.memo);
            dest.writeInt(this.xuhao);
        }

        /**
         * Needed because the Parcel constructor removes Java's implicit no-argument constructor.
         * This one leaves every field at its default.
         */
        public ItemsBean() {
        }

        /**
         * Mirrors writeToParcel call for call. For example, an item with xuhao 3 is written as
         * sixteen strings and then the int 3. Reading xuhao any earlier would take its value from
         * string data and shift every later field.
         */
        protected ItemsBean(Parcel in) {
            this.gid = in.readString();
            this.ecode = in.readString();
            this.sysareaname = in.readString();
            this.qiyename = in.readString();
            this.procode = in.readString();
            this.proname = in.readString();
            this.zgtype = in.readString();
            this.comid = in.readString();
            this.zg_state = in.readString();
            this.prostate = in.readString();
            this.zgnum = in.readString();
            this.zgfinishtime_plan = in.readString();
            this.zgfinishtime_actual = in.readString();
            this.zgr_duty = in.readString();
            this.zg_description = in.readString();
            this.memo = in.readString();
            this.xuhao = in.readInt();
        }

        /**
         * Android finds this public static field by the name CREATOR to rebuild items from a
         * Parcel, so it must keep that name and stay public static final.
         */
        public static final Creator<ItemsBean> CREATOR = new Creator<ItemsBean>() {
            @Override
            public ItemsBean createFromParcel(Parcel source) {
                return new ItemsBean(source);
            }

            @Override
            public ItemsBean[] newArray(int size) {
                return new ItemsBean[size];
            }
        };
    }
}
