/*
 * Carries the fields of a danger-operation application: project, record, user and group ids, the
 * wxzybs flag, a text of files already uploaded, and a list of safety measures. Each DangerFile in
 * that list pairs a measure code and its text with a list of attached NewSysFile objects. toString
 * renders only the scalar fields in a JSON-like form, and the scjcscs list is not part of that
 * output.
 */
package com.zenbetia.xinao.model.business.wxzy;

import com.zenbetia.xinao.network.request.NewSysFile;

import java.util.List;

public class ApplyDangerOperParam {
    private String proid;
    private String wxzydid;
    private String userid;
    private String username;
    private String groupid;
    /**
     * Starts as an empty string rather than null, so toString prints '' for it when it was never
     * set, while the other unset fields print null.
     */
    private String dangerid = "";
    private String wxzybs;
    private String oldFiles;//已上传的危险作业安全措施
    private List<DangerFile> scjcscs;//安全措施

    public List<DangerFile> getScjcscs() {
        return scjcscs;
    }

    public void setScjcscs(List<DangerFile> scjcscs) {
        this.scjcscs = scjcscs;
    }

    /**
     * One entry of scjcscs; being a static nested class, it holds no reference to an outer
     * instance, so entries can be built on their own and then set as a list.
     */
    public static class DangerFile {
        private String dkey;//危险作业安全措施编码
        private String gjjscs;//安全措施内容
        private List<NewSysFile> file;//安全措施

        public String getDkey() {
            return dkey;
        }

        public void setDkey(String dKey) {
            this.dkey = dKey;
        }

        public String getGjjscs() {
            return gjjscs;
        }

        public void setGjjscs(String gjjscs) {
            this.gjjscs = gjjscs;
        }

        public List<NewSysFile> getFile() {
            return file;
        }

        public void setFile(List<NewSysFile> file) {
            this.file = file;
        }

    }

    public String getDangerid() {
        return dangerid;
    }

    public void setDangerid(String dangerid) {
        this.dangerid = dangerid;
    }

    public String getOldFiles() {
        return oldFiles;
    }

    public void setOldFiles(String oldFiles) {
        this.oldFiles = oldFiles;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public String getWxzydid() {
        return wxzydid;
    }

    public void setWxzydid(String wxzydid) {
        this.wxzydid = wxzydid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getWxzybs() {
        return wxzybs;
    }

    public void setWxzybs(String wxzybs) {
        this.wxzybs = wxzybs;
    }


    @Override
    public String toString() {
        // Each value is placed between single quotes as it is, with no escaping, and a null field
        // appears as the text null; for example, an unset userid gives "userid":'null'.
        return "{" +
                "\"proid\":'" + proid + '\'' +
                ", \"wxzydid\":'" + wxzydid + '\'' +
                ", \"userid\":'" + userid + '\'' +
                ", \"username\":'" + username + '\'' +
                ", \"groupid\":'" + groupid + '\'' +
                ", \"dangerid\":'" + dangerid + '\'' +
                ", \"wxzybs\":'" + wxzybs + '\'' +
                ", \"oldFiles\":'" + oldFiles + '\'' +
                '}';
    }
}
