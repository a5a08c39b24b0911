package com.zenbetia.xinao.ui.aqjsjiaodi;

import java.io.Serializable;
import java.util.List;

/** 安全交底 / 核实交底照片上报的请求体：交底 id、说明和文件。 */
public class AnqjdResponse implements Serializable {

    private String hsid;
    private String proid;
    private String sgdwid;
    private String jdtime;
    private String creater;
    private String createrid;
    private String description;
    private List<ModuleFiles> moduleFiles;

    public String getHsid() {
        return hsid;
    }

    public void setHsid(String hsid) {
        this.hsid = hsid;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public String getSgdwid() {
        return sgdwid;
    }

    public void setSgdwid(String sgdwid) {
        this.sgdwid = sgdwid;
    }

    public String getJdtime() {
        return jdtime;
    }

    public void setJdtime(String jdtime) {
        this.jdtime = jdtime;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<ModuleFiles> getModuleFiles() {
        return moduleFiles;
    }

    public void setModuleFiles(List<ModuleFiles> moduleFiles) {
        this.moduleFiles = moduleFiles;
    }

    public static class ModuleFiles implements Serializable {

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
