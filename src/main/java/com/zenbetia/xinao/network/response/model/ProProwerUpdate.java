/*
 * Builds a nested payload for an update around an inspection. It holds top-level identity, origin,
 * entity and updater strings, a list of file entries, and two nested parameter objects for the
 * inspection and its detail. Every field has a setter, so a caller can fill the whole tree piece
 * by piece before handing it to Gson. Nested objects and the file list are stored by reference, so
 * later changes to them still reach this object. Unset fields stay null, and a default Gson leaves
 * null fields out of the JSON unless it is built with serializeNulls.
 */
package com.zenbetia.xinao.network.response.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProProwerUpdate {

    /**
     * Each annotated key here equals its field name, so the annotation only pins the JSON key:
     * renaming the field or setting a FieldNamingPolicy on the Gson builder leaves the key gid
     * unchanged.
     */
    @SerializedName("gid")
    private String gid; // 主键
    @SerializedName("glstname")
    private String glstname; // 管理人
    @SerializedName("origin")
    private String origin; // 来源
    @SerializedName("originecode")
    private String originecode; // 质量检查平台
    @SerializedName("originid")
    private String originid; // ORIGINID
    /**
     * entity, entityecode and entitygrouplev carry no SerializedName, so their JSON keys follow
     * whatever naming policy the Gson instance uses; with the default identity policy they match
     * the field names.
     */
    private String entity; // 实体列表
    private String entityecode; // 实体列表编码
    @SerializedName("entityid")
    private String entityid; // entityid
    private String entitygrouplev; // entitygrouplev
    @SerializedName("updater")
    private String updater; // 登录人
    @SerializedName("updaterid")
    private String updaterid; // 登录id
    /**
     * Has no annotation and no initial value, so the list is null until setBizFileDTOList is
     * called.
     */
    private List<BizFileDTOListDTO> bizFileDTOList;

    /**
     * The inspection and its detail are separate objects, each with its own gid, so the three gid
     * values in this tree are independent and are set separately.
     */
    @SerializedName("proPropowerInspectionUpdateParam")
    private ProPropowerInspectionUpdateParamDTO proPropowerInspectionUpdateParam;

    @SerializedName("proPropowerInspectionDetailUpdateParam")
    private ProPropowerInspectionDetailUpdateParamDTO proPropowerInspectionDetailUpdateParam;

    public List<BizFileDTOListDTO> getBizFileDTOList() {
        return bizFileDTOList;
    }

    /**
     * Keeps the caller's list as is, so adding to that list afterwards also changes what this
     * object serialises.
     */
    public void setBizFileDTOList(List<BizFileDTOListDTO> bizFileDTOList) {
        this.bizFileDTOList = bizFileDTOList;
    }

    public String getEntity() {
        return entity;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }

    public String getEntityecode() {
        return entityecode;
    }

    public void setEntityecode(String entityecode) {
        this.entityecode = entityecode;
    }

    public String getEntitygrouplev() {
        return entitygrouplev;
    }

    public void setEntitygrouplev(String entitygrouplev) {
        this.entitygrouplev = entitygrouplev;
    }

    public String getEntityid() {
        return entityid;
    }

    public void setEntityid(String entityid) {
        this.entityid = entityid;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getGlstname() {
        return glstname;
    }

    public void setGlstname(String glstname) {
        this.glstname = glstname;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getOriginecode() {
        return originecode;
    }

    public void setOriginecode(String originecode) {
        this.originecode = originecode;
    }

    public String getOriginid() {
        return originid;
    }

    public void setOriginid(String originid) {
        this.originid = originid;
    }

    /**
     * Returns the stored detail object itself, or null if none was set.
     */
    public ProPropowerInspectionDetailUpdateParamDTO getProPropowerInspectionDetailUpdateParam() {
        return proPropowerInspectionDetailUpdateParam;
    }

    public void setProPropowerInspectionDetailUpdateParam(ProPropowerInspectionDetailUpdateParamDTO proPropowerInspectionDetailUpdateParam) {
        this.proPropowerInspectionDetailUpdateParam = proPropowerInspectionDetailUpdateParam;
    }

    public ProPropowerInspectionUpdateParamDTO getProPropowerInspectionUpdateParam() {
        return proPropowerInspectionUpdateParam;
    }

    public void setProPropowerInspectionUpdateParam(ProPropowerInspectionUpdateParamDTO proPropowerInspectionUpdateParam) {
        this.proPropowerInspectionUpdateParam = proPropowerInspectionUpdateParam;
    }

    public String getUpdater() {
        return updater;
    }

    public void setUpdater(String updater) {
        this.updater = updater;
    }

    public String getUpdaterid() {
        return updaterid;
    }

    public void setUpdaterid(String updaterid) {
        this.updaterid = updaterid;
    }

    /**
     * One file entry in bizFileDTOList, holding a name, a size and an address, each readable and
     * writable.
     */
    public static class BizFileDTOListDTO {

        @SerializedName("filename")
        private String filename; // 文件名称
        /**
         * A boxed Integer, so a missing length can stay null; assigning getLength() to an int
         * while it is null throws NullPointerException.
         */
        @SerializedName("length")
        private Integer length; // 文件长度
        @SerializedName("url")
        private String url; // 文件地址

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public Integer getLength() {
            return length;
        }

        public void setLength(Integer length) {
            this.length = length;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Task-level fields of the inspection, nested under the proPropowerInspectionUpdateParam key.
     */
    public static class ProPropowerInspectionUpdateParamDTO {

        @SerializedName("gid")
        private String gid; // 主键
        @SerializedName("jcid")
        private String jcid; // 任务单编号
        @SerializedName("jcname")
        private String jcname; // 任务单名称
        @SerializedName("jcoper")
        private String jcoper; // 任务单发起人

        public String getGid() {
            return gid;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public String getJcid() {
            return jcid;
        }

        public void setJcid(String jcid) {
            this.jcid = jcid;
        }

        public String getJcname() {
            return jcname;
        }

        public void setJcname(String jcname) {
            this.jcname = jcname;
        }

        public String getJcoper() {
            return jcoper;
        }

        public void setJcoper(String jcoper) {
            this.jcoper = jcoper;
        }
    }

    /**
     * Detail-level fields of the inspection, nested under the
     * proPropowerInspectionDetailUpdateParam key; like the rest of the tree, all values are
     * strings, ids included.
     */
    public static class ProPropowerInspectionDetailUpdateParamDTO {

        @SerializedName("checkinfo")
        private String checkinfo; // 检测结果
        @SerializedName("gid")
        private String gid; // 主键
        @SerializedName("info")
        private String info; // 检测信息
        @SerializedName("inspectid")
        private String inspectid; // 检测编号
        /**
         * procode and proid are both kept as strings, so no numeric check is made on either.
         */
        @SerializedName("procode")
        private String procode; // 项目编码
        @SerializedName("proid")
        private String proid; // 项目id
        @SerializedName("proname")
        private String proname; // 项目名称

        public String getCheckinfo() {
            return checkinfo;
        }

        public void setCheckinfo(String checkinfo) {
            this.checkinfo = checkinfo;
        }

        public String getGid() {
            return gid;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getInspectid() {
            return inspectid;
        }

        public void setInspectid(String inspectid) {
            this.inspectid = inspectid;
        }

        public String getProcode() {
            return procode;
        }

        public void setProcode(String procode) {
            this.procode = procode;
        }

        public String getProid() {
            return proid;
        }

        public void setProid(String proid) {
            this.proid = proid;
        }

        public String getProname() {
            return proname;
        }

        public void setProname(String proname) {
            this.proname = proname;
        }
    }
}
