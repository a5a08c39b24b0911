package com.zenbetia.xinao.ui.spotVisa.newsite.request;

import java.io.Serializable;
import java.util.List;

/** 现场签证保存/提交的请求体。 */
public class SaveVisaRequest implements Serializable {

    private String gid;
    private String proId;
    private String userId;
    private String typeId;
    private String from;
    private String description;
    private List<VisaFile> moduleFileDTOList;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<VisaFile> getModuleFileDTOList() {
        return moduleFileDTOList;
    }

    public void setModuleFileDTOList(List<VisaFile> moduleFileDTOList) {
        this.moduleFileDTOList = moduleFileDTOList;
    }

    public static class VisaFile implements Serializable {

        private String label;
        private String url;
        private String filename;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }
    }
}
