/*
 * Holds one item read from a JSON object, with every field a String, including gid and sgdwid,
 * which other models in this package read as int. Gson fills the fields by name, so renaming a
 * field changes which key it reads, while the getters and setters can be renamed without effect on
 * parsing. The class has no base type and does not implement Serializable, unlike the record
 * models around it.
 */
package com.zenbetia.xinao2.network.response.model.WeldingRecords;

public class HJItemResponse {

    /**
     * Because gid is a String, a JSON number such as 42 arrives as the text "42", and comparing it
     * with an int gid from another model needs a parse first.
     */
    private String gid;
    private String code;
    private String name;
    private String sbxh;
    private String frstate;
    /**
     * buydate is kept as raw text; no date format is checked.
     */
    private String buydate;
    private String productor;
    private String sgdw;
    /**
     * sgdwid and cursgdwid are separate keys, and nothing in this class ties one to the other.
     */
    private String sgdwid;
    private String cursgdwid;
    private String pname;
    private String aname;
    private String assetnum;



    /**
     * The accessors are ordered differently from the fields, which has no effect on how Gson maps
     * them.
     */
    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getBuydate() {
        return buydate;
    }

    public void setBuydate(String buydate) {
        this.buydate = buydate;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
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

    public String getSgdwid() {
        return sgdwid;
    }

    public void setSgdwid(String sgdwid) {
        this.sgdwid = sgdwid;
    }

    public String getCursgdwid() {
        return cursgdwid;
    }

    public void setCursgdwid(String cursgdwid) {
        this.cursgdwid = cursgdwid;
    }

    public String getFrstate() {
        return frstate;
    }

    public void setFrstate(String frstate) {
        this.frstate = frstate;
    }

    public String getProductor() {
        return productor;
    }

    public void setProductor(String productor) {
        this.productor = productor;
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

    public String getAssetnum() {
        return assetnum;
    }

    public void setAssetnum(String assetnum) {
        this.assetnum = assetnum;
    }
}
