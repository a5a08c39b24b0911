/*
 * Holds one procedure node read from JSON, and nodes form a tree: children holds nodes of the same
 * type, which Gson fills recursively to whatever depth the JSON has. rqgx attaches a nested
 * PrecedureUpdateMoldel. Both this class and that nested type implement Serializable, so a node
 * serializes together with its rqgx.
 */
package com.zenbetia.xinao2.network.response.model.WorkControl;

import com.zenbetia.xinao.network.response.model.AServerModel;

import java.io.Serializable;
import java.util.List;

/**
 * 工序列表
 */
public class PrecedureCommonListModel extends AServerModel implements Serializable {

    private int gid;
    private int pid;
    private String dkey;
    private String dname;
    private int lv;
    private boolean isdel;
    private PrecedureUpdateMoldel rqgx;

    /**
     * children has package access; a leaf may arrive with null when the key is missing or with an
     * empty list, so code that walks the tree must handle both.
     */
    List<PrecedureCommonListModel> children;

    /**
     * isUpLoad starts false and is read from the key isUpLoad if the JSON has one; otherwise only
     * setUpLoad changes it.
     */
    private boolean isUpLoad;

    public boolean isUpLoad() {
        return isUpLoad;
    }

    public void setUpLoad(boolean upLoad) {
        isUpLoad = upLoad;
    }

    /**
     * The accessor isdel() mirrors the field name, and Gson reads the key isdel whatever the
     * accessors are called.
     */
    public boolean isdel() {
        return isdel;
    }

    public void setIsdel(boolean isdel) {
        this.isdel = isdel;
    }

    public PrecedureUpdateMoldel getRqgx() {
        return rqgx;
    }

    public void setRqgx(PrecedureUpdateMoldel rqgx) {
        this.rqgx = rqgx;
    }

    public String getDkey() {
        return dkey;
    }

    public void setDkey(String dkey) {
        this.dkey = dkey;
    }

    public String getDname() {
        return dname;
    }

    public void setDname(String dname) {
        this.dname = dname;
    }

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public int getLv() {
        return lv;
    }

    public void setLv(int lv) {
        this.lv = lv;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public List<PrecedureCommonListModel> getChildren() {
        return children;
    }

    public void setChildren(List<PrecedureCommonListModel> children) {
        this.children = children;
    }
}
