/*
 * Holds one detail record of mixed string and int fields and lets Android pass it between
 * components by flattening it into a Parcel. writeToParcel writes all nineteen fields in a fixed
 * order, and the protected Parcel constructor reads them back in exactly that order. CREATOR hands
 * that constructor to the framework. Apart from that pairing, the class is a plain getter and
 * setter holder.
 */
package com.zenbetia.xinao.network.response;

import android.os.Parcel;
import android.os.Parcelable;

public class GetHjDetailResponse implements Parcelable {

    private String gid;
    private String pressurerange;
    private String precisiongrade;
    private String code;
    private String name;
    private String sbxh;
    private String buydate;
    /**
     * The int fields default to 0 when unset, so 0 cannot be told apart from a missing value. They
     * cross the Parcel as ints, which carries that 0 through unchanged.
     */
    private int sgdwid;
    private int cursgdwid;
    private int frstate;
    private String productor;
    private int productorid;
    private int usecycle;
    private int sgdzid;
    private String assetnum;
    private String sgdw;
    private String aname;
    private String cname;
    private String imeicode;

    public String getImeicode() {
        return imeicode;
    }

    public void setImeicode(String imeicode) {
        this.imeicode = imeicode;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getPressurerange() {
        return pressurerange;
    }

    public void setPressurerange(String pressurerange) {
        this.pressurerange = pressurerange;
    }

    public String getPrecisiongrade() {
        return precisiongrade;
    }

    public void setPrecisiongrade(String precisiongrade) {
        this.precisiongrade = precisiongrade;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSbxh() {
        return sbxh;
    }

    public void setSbxh(String sbxh) {
        this.sbxh = sbxh;
    }

    public String getBuydate() {
        return buydate;
    }

    public void setBuydate(String buydate) {
        this.buydate = buydate;
    }

    public int getSgdwid() {
        return sgdwid;
    }

    public void setSgdwid(int sgdwid) {
        this.sgdwid = sgdwid;
    }

    public int getCursgdwid() {
        return cursgdwid;
    }

    public void setCursgdwid(int cursgdwid) {
        this.cursgdwid = cursgdwid;
    }

    public int getFrstate() {
        return frstate;
    }

    public void setFrstate(int frstate) {
        this.frstate = frstate;
    }

    public String getProductor() {
        return productor;
    }

    public void setProductor(String productor) {
        this.productor = productor;
    }

    public int getProductorid() {
        return productorid;
    }

    public void setProductorid(int productorid) {
        this.productorid = productorid;
    }

    public int getUsecycle() {
        return usecycle;
    }

    public void setUsecycle(int usecycle) {
        this.usecycle = usecycle;
    }

    public int getSgdzid() {
        return sgdzid;
    }

    public void setSgdzid(int sgdzid) {
        this.sgdzid = sgdzid;
    }

    public String getAssetnum() {
        return assetnum;
    }

    public void setAssetnum(String assetnum) {
        this.assetnum = assetnum;
    }

    public String getSgdw() {
        return sgdw;
    }

    public void setSgdw(String sgdw) {
        this.sgdw = sgdw;
    }

    public String getAname() {
        return aname;
    }

    public void setAname(String aname) {
        this.aname = aname;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    /**
     * The public no-argument constructor must be declared explicitly, because adding the Parcel
     * constructor removes Java's implicit default constructor. Code that builds an empty instance
     * and fills it through setters relies on it.
     */
    public GetHjDetailResponse() {
    }


    @Override
    public int describeContents() {
        // Returning 0 declares that the flattened form contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is a contract with the Parcel constructor below. For example, if a
        // new String is written after sgdwid but read elsewhere, cursgdwid would read the string's
        // bytes as an int and every later field would shift. Add any new field at the same
        // position in both methods.
        dest.writeString(this.gid);
        dest.writeString(this.pressurerange);
        dest.writeString(this.precisiongrade);
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeString(this.sbxh);
        dest.writeString(this.buydate);
        dest.writeInt(this.sgdwid);
        dest.writeInt(this.cursgdwid);
        dest.writeInt(this.frstate);
        dest.writeString(this.productor);
        dest.writeInt(this.productorid);
        dest.writeInt(this.usecycle);
        dest.writeInt(this.sgdzid);
        dest.writeString(this.assetnum);
        dest.writeString(this.sgdw);
        dest.writeString(this.aname);
        dest.writeString(this.cname);
        dest.writeString(this.imeicode);
    }

    protected GetHjDetailResponse(Parcel in) {
        // Reads must match writeToParcel one for one, in order and in type. writeString and
        // readString carry null through, so a null field comes back null.
        this.gid = in.readString();
        this.pressurerange = in.readString();
        this.precisiongrade = in.readString();
        this.code = in.readString();
        this.name = in.readString();
        this.sbxh = in.readString();
        this.buydate = in.readString();
        this.sgdwid = in.readInt();
        this.cursgdwid = in.readInt();
        this.frstate = in.readInt();
        this.productor = in.readString();
        this.productorid = in.readInt();
        this.usecycle = in.readInt();
        this.sgdzid = in.readInt();
        this.assetnum = in.readString();
        this.sgdw = in.readString();
        this.aname = in.readString();
        this.cname = in.readString();
        this.imeicode = in.readString();
    }

    /**
     * Android looks this field up by the exact name CREATOR and requires it to be public static
     * final. createFromParcel rebuilds one instance, and newArray allocates the typed array the
     * framework fills when unparceling arrays of this class.
     */
    public static final Parcelable.Creator<GetHjDetailResponse> CREATOR = new Parcelable.Creator<GetHjDetailResponse>() {
        @Override
        public GetHjDetailResponse createFromParcel(Parcel source) {
            return new GetHjDetailResponse(source);
        }

        @Override
        public GetHjDetailResponse[] newArray(int size) {
            return new GetHjDetailResponse[size];
        }
    };
}
