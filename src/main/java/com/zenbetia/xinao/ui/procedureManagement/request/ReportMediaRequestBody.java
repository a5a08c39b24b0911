/*
 * Carries the fields of a media report submission for one procedure of a project, plus a list of
 * attached module files. It is a plain bean: each field has a matching getter and setter with no
 * checks, so nulls and empty strings pass through unchanged.
 */
package com.zenbetia.xinao.ui.procedureManagement.request;

import java.io.Serializable;
import java.util.List;

public class ReportMediaRequestBody implements Serializable {
    private String proid;//工程id
    private String gxid;//工序id
    private String info;//关联数据
    private String creater;//创建人
    private String createrid;//创建人id
    /**
     * Kept as text like every field here, so flags and counts reach callers as strings and must be
     * parsed by whoever needs a boolean or a number.
     */
    private String isprivate;//是否私有
    private String checkindex;//检查次数
    private String vid;//多媒体id
    private String file;//多媒体附件
    /**
     * Serializing this bean serializes this list too, so its ProcedureFile elements must
     * themselves be serializable for that to succeed.
     */
    private List<ProcedureFile> moduleFile;

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public String getGxid() {
        return gxid;
    }

    public void setGxid(String gxid) {
        this.gxid = gxid;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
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

    public String getIsprivate() {
        return isprivate;
    }

    public void setIsprivate(String isprivate) {
        this.isprivate = isprivate;
    }

    public String getCheckindex() {
        return checkindex;
    }

    public void setCheckindex(String checkindex) {
        this.checkindex = checkindex;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public List<ProcedureFile> getModuleFile() {
        return moduleFile;
    }

    public void setModuleFile(List<ProcedureFile> moduleFile) {
        this.moduleFile = moduleFile;
    }
}
