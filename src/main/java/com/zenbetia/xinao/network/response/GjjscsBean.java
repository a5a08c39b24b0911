/*
 * Serializable holder for one record: four scalar values plus a list of NewSysFile entries, each
 * read and written through a plain getter and setter with no checks.
 */
package com.zenbetia.xinao.network.response;

import com.zenbetia.xinao.network.request.NewSysFile;

import java.io.Serializable;
import java.util.List;

public class GjjscsBean implements Serializable {
    private String dkey;
    private String dname;
    private String gid;
    /**
     * Primitive int, so an unset value reads as 0, not null.
     */
    private int gjjscs;
    private List<NewSysFile> files;

    public String getDkey() {
        return dkey;
    }

    public void setDkey(String dkey) {
        this.dkey = dkey;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public int getGjjscs() {
        return gjjscs;
    }

    public void setGjjscs(int gjjscs) {
        this.gjjscs = gjjscs;
    }

    public String getDname() {
        return dname;
    }

    public void setDname(String dname) {
        this.dname = dname;
    }

    /**
     * Returns the held list itself, not a copy, so changes a caller makes to it show in this bean;
     * null until set.
     */
    public List<NewSysFile> getFiles() {
        return files;
    }

    public void setFiles(List<NewSysFile> files) {
        this.files = files;
    }
}
