/*
 * Groups the values for one save as a small object tree: top-level String values, a list of
 * BizFileDTOListDTO file entries, one ProPropowerInspectionDetailSaveParamDTO and one
 * ProPropowerInspectionSaveParamDTO. Callers create each nested object, fill it through its
 * setters and attach it with the matching outer setter; nothing is created automatically, so any
 * unset nested part reads as null. It does not implement Serializable, unlike GjjscsBean or
 * OriginBean.
 */
package com.zenbetia.xinao.network.response;

import java.util.List;

public class ProPropowerSave {
    /**
     * The outer gid is separate from the gid fields in both nested DTOs; setting one leaves the
     * others untouched.
     */
    private String gid;
    /**
     * Held by reference: the getter returns this same list, so entries added through it after
     * setting appear here too.
     */
    private List<BizFileDTOListDTO> bizFileDTOList;
    private String creater;
    private String createrid;
    /**
     * These eight String names match those in OriginBean (entity, entityecode, entitygrouplev,
     * entityid, glstname, origin, originecode, originid), allowing a field-by-field copy;
     * OriginBean's entitycode has no counterpart here.
     */
    private String entity;
    private String entityecode;
    private String entitygrouplev;
    private String entityid;
    private String glstname;
    private String origin;
    private String originecode;
    private String originid;
    /**
     * A single object, not a list, so each save holds one detail entry and one inspection entry;
     * calling the setter again replaces the earlier reference.
     */
    private ProPropowerInspectionDetailSaveParamDTO proPropowerInspectionDetailSaveParam;
    private ProPropowerInspectionSaveParamDTO proPropowerInspectionSaveParam;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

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

    public ProPropowerInspectionDetailSaveParamDTO getProPropowerInspectionDetailSaveParam() {
        return proPropowerInspectionDetailSaveParam;
    }

    public void setProPropowerInspectionDetailSaveParam(ProPropowerInspectionDetailSaveParamDTO proPropowerInspectionDetailSaveParam) {
        this.proPropowerInspectionDetailSaveParam = proPropowerInspectionDetailSaveParam;
    }

    public ProPropowerInspectionSaveParamDTO getProPropowerInspectionSaveParam() {
        return proPropowerInspectionSaveParam;
    }

    public void setProPropowerInspectionSaveParam(ProPropowerInspectionSaveParamDTO proPropowerInspectionSaveParam) {
        this.proPropowerInspectionSaveParam = proPropowerInspectionSaveParam;
    }

    /**
     * Static nested class, so it can be created with new
     * ProPropowerSave.ProPropowerInspectionDetailSaveParamDTO() without an outer instance; all six
     * fields are Strings that stay null until set.
     */
    public static class ProPropowerInspectionDetailSaveParamDTO {
        private String gid;
        private String checkinfo;
        private String info;
        private String procode;
        private String proid;
        private String proname;

        public String getGid() {
            return gid;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public String getCheckinfo() {
            return checkinfo;
        }

        public void setCheckinfo(String checkinfo) {
            this.checkinfo = checkinfo;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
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

    /**
     * Four String values for the inspection part, with plain accessors and no checks; like the
     * other nested types it is static and not Serializable.
     */
    public static class ProPropowerInspectionSaveParamDTO {
        private String gid;
        private String jcid;
        private String jcname;
        private String jcoper;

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
     * One file entry in bizFileDTOList; several can be attached to a single save.
     */
    public static class BizFileDTOListDTO {
        private String filename;
        /**
         * Boxed Integer, so an unset length is null rather than 0; unboxing it, as in int n =
         * getLength(), throws NullPointerException when it is null.
         */
        private Integer length;
        private String url;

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

        /**
         * Stores the value as given; no format check is made on it.
         */
        public void setUrl(String url) {
            this.url = url;
        }
    }
}
