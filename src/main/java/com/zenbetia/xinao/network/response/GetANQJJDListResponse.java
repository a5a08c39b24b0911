/*
 * Models a list response whose items can travel through an Android Parcel. The outer class adds a
 * success flag, a count, a canBao flag and a list of ItemsBean to what it inherits from
 * BaseErrorResponse, all through plain getters and setters with no checks. Each ItemsBean writes
 * its fifteen fields into a Parcel in writeToParcel and rebuilds them in the Parcel constructor,
 * which CREATOR calls. Those two methods must read and write the same types in the same order.
 */
package com.zenbetia.xinao.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Only ItemsBean implements Parcelable; this outer class does not, so it cannot be written to a
 * Parcel as a whole.
 */
public class GetANQJJDListResponse extends BaseErrorResponse {

    private boolean success;
    /**
     * Stored independently of items: nothing here sets it from items.size() or checks that the two
     * agree, so a count of 20 with 10 items is kept as is.
     */
    private int count;
    private boolean canBao;
    /**
     * Stays null until setItems is called, so getItems can return null as well as an empty list.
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

    public boolean isCanBao() {
        return canBao;
    }

    public void setCanBao(boolean canBao) {
        this.canBao = canBao;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes entries changes
     * this response's contents.
     */
    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * One list entry. gid, typeid, process, countjd and isstop are ints and default to 0; the rest
     * are Strings and default to null.
     */
    public static class ItemsBean implements Parcelable {

        private int gid;
        private int typeid;
        private String protype;
        private String procode;
        private String proname;
        private String processname;
        private int process;
        private int countjd;
        private int isstop;
        private String ecode;
        private String jdtime;
        private String jdstate;
        private String jdid;
        private String sgdz;
        private String aqzrr;

        public int getGid() {
            return gid;
        }

        public void setGid(int gid) {
            this.gid = gid;
        }

        public int getTypeid() {
            return typeid;
        }

        public void setTypeid(int typeid) {
            this.typeid = typeid;
        }

        public String getProtype() {
            return protype;
        }

        public void setProtype(String protype) {
            this.protype = protype;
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

        public String getProcessname() {
            return processname;
        }

        public void setProcessname(String processname) {
            this.processname = processname;
        }

        public int getProcess() {
            return process;
        }

        public void setProcess(int process) {
            this.process = process;
        }

        public int getCountjd() {
            return countjd;
        }

        public void setCountjd(int countjd) {
            this.countjd = countjd;
        }

        public int getIsstop() {
            return isstop;
        }

        public void setIsstop(int isstop) {
            this.isstop = isstop;
        }

        public String getEcode() {
            return ecode;
        }

        public void setEcode(String ecode) {
            this.ecode = ecode;
        }

        public String getJdtime() {
            return jdtime;
        }

        public void setJdtime(String jdtime) {
            this.jdtime = jdtime;
        }

        public String getJdstate() {
            return jdstate;
        }

        public void setJdstate(String jdstate) {
            this.jdstate = jdstate;
        }

        public String getJdid() {
            return jdid;
        }

        public void setJdid(String jdid) {
            this.jdid = jdid;
        }

        public String getSgdz() {
            return sgdz;
        }

        public void setSgdz(String sgdz) {
            this.sgdz = sgdz;
        }

        public String getAqzrr() {
            return aqzrr;
        }

        public void setAqzrr(String aqzrr) {
            this.aqzrr = aqzrr;
        }

        @Override
        public int describeContents() {
            // 0 means none of the written values is a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.gid);
            dest.writeInt(this.typeid);
            dest.writeString(this.protype);
            dest.writeString(this.procode);
            dest.writeString(this.proname);
            dest.writeString(this.processname);
            dest.writeInt(this.process);
            dest.writeInt(this.countjd);
            dest.writeInt(this.isstop);
            dest.writeString(this.ecode);
            dest.writeString(this.jdtime);
            dest.writeString(this.jdstate);
            dest.writeString(this.jdid);
            dest.writeString(this.sgdz);
            dest.writeString(this.aqzrr);
        }

        /**
         * Declaring the Parcel constructor removes Java's implicit no-argument one, so this empty
         * constructor keeps plain new ItemsBean() working. It leaves every field at its default.
         */
        public ItemsBean() {
        }

        /**
         * Reads back in exactly the order writeToParcel wrote. For example, if process were read
         * before processname, the int would be taken from the bytes of the processname string and
         * every later field would be shifted, giving wrong values or failed reads.
         */
        protected ItemsBean(Parcel in) {
            this.gid = in.readInt();
            this.typeid = in.readInt();
            this.protype = in.readString();
            this.procode = in.readString();
            this.proname = in.readString();
            this.processname = in.readString();
            this.process = in.readInt();
            this.countjd = in.readInt();
            this.isstop = in.readInt();
            this.ecode = in.readString();
            this.jdtime = in.readString();
            this.jdstate = in.readString();
            this.jdid = in.readString();
            this.sgdz = in.readString();
            this.aqzrr = in.readString();
        }

        /**
         * Android looks up this public static field by the name CREATOR when unparcelling, so
         * renaming it breaks reading items back.
         */
        public static final Creator<ItemsBean> CREATOR = new Creator<ItemsBean>() {
            @Override
            public ItemsBean createFromParcel(Parcel source) {
                return new ItemsBean(source);
            }

            @Override
            public ItemsBean[] newArray(int size) {
                // Gives Android an array of the requested size, every slot null, for reading
                // arrays of items.
                return new ItemsBean[size];
            }
        };
    }
}
