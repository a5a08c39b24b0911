/*
 * Holds the reply data for a saved design task, filled by Gson from JSON and read through getters.
 * The annotated fields fix their JSON keys, which here equal the field names. taskid, jhmen,
 * shmen, picnum, info, taskname and pid have no annotation, so their keys follow the Gson field
 * naming policy, which by default is the field name. Attached files arrive as a list of the nested
 * BizFileDTOListDTO, one entry per file with its name, length and url. Every scalar is a String.
 */
package com.zenbetia.xinao.network.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DesignTaskSaveResponse{
    @SerializedName("creater")
    private String creater;
    @SerializedName("createrid")
    private String createrid;
    @SerializedName("ecode")
    private String ecode;
    @SerializedName("fttime")
    private String fttime;
    @SerializedName("gid")
    private String gid;
    @SerializedName("jsdw")
    private String jsdw;
    @SerializedName("memo")
    private String memo;
    @SerializedName("proid")
    private String proid;
    @SerializedName("sjr")
    private String sjr;
    @SerializedName("sjrid")
    private String sjrid;
    @SerializedName("state")
    private String state;
    @SerializedName("unitid")
    private String unitid;
    @SerializedName("unitname")
    private String unitname;
    @SerializedName("wttime")
    private String wttime;
    @SerializedName("taskinfo")
    private String taskinfo;
    /**
     * value = is the same as the single-argument form above, with no alternate keys. The list
     * stays null if the JSON has no bizFileDTOList key.
     */
    @SerializedName(value = "bizFileDTOList")
    private List<BizFileDTOListDTO> bizFileDTOList;
    /**
     * This field and the six after it have no annotation.
     */
    private String taskid;
    private String jhmen;
    private String shmen;
    private String picnum;
    private String info;
    private String taskname;
    private String pid;

    public String getTaskid() {
        return taskid;
    }

    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }

    public String getShmen() {
        return shmen;
    }

    public void setShmen(String shmen) {
        this.shmen = shmen;
    }

    /**
     * Stored as a String, so a caller needing a number must parse it; the field stays null when
     * the key is absent.
     */
    public String getPicnum() {
        return picnum;
    }

    public void setPicnum(String picnum) {
        this.picnum = picnum;
    }

    public String getJhmen() {
        return jhmen;
    }

    public void setJhmen(String jhmen) {
        this.jhmen = jhmen;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getTaskname() {
        return taskname;
    }

    public void setTaskname(String taskname) {
        this.taskname = taskname;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object.
     */
    public List<BizFileDTOListDTO> getBizFileDTOList() {
        return bizFileDTOList;
    }

    public void setBizFileDTOList(List<BizFileDTOListDTO> bizFileDTOList) {
        this.bizFileDTOList = bizFileDTOList;
    }

    public String getCreater() {
        return creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public String getCreaterid() {
        return createrid;
    }

    public void setCreaterid(String createrid) {
        this.createrid = createrid;
    }

    public String getEcode() {
        return ecode;
    }

    public void setEcode(String ecode) {
        this.ecode = ecode;
    }

    public String getFttime() {
        return fttime;
    }

    public void setFttime(String fttime) {
        this.fttime = fttime;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getJsdw() {
        return jsdw;
    }

    public void setJsdw(String jsdw) {
        this.jsdw = jsdw;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public String getSjr() {
        return sjr;
    }

    public void setSjr(String sjr) {
        this.sjr = sjr;
    }

    public String getSjrid() {
        return sjrid;
    }

    public void setSjrid(String sjrid) {
        this.sjrid = sjrid;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTaskinfo() {
        return taskinfo;
    }

    public void setTaskinfo(String taskinfo) {
        this.taskinfo = taskinfo;
    }

    public String getUnitid() {
        return unitid;
    }

    public void setUnitid(String unitid) {
        this.unitid = unitid;
    }

    public String getUnitname() {
        return unitname;
    }

    public void setUnitname(String unitname) {
        this.unitname = unitname;
    }

    public String getWttime() {
        return wttime;
    }

    public void setWttime(String wttime) {
        this.wttime = wttime;
    }

    /**
     * Declared static, so it holds no reference to a DesignTaskSaveResponse and can be created on
     * its own.
     */
    public static class BizFileDTOListDTO {
        @SerializedName("filename")
        private String filename;
        /**
         * Like every field here, length is a String, so a caller needing a number must parse it.
         */
        @SerializedName("length")
        private String length;
        @SerializedName("url")
        private String url;

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public String getLength() {
            return length;
        }

        public void setLength(String length) {
            this.length = length;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
