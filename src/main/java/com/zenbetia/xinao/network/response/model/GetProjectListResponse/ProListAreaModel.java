/*
 * Holds one top-level group of the project screening tree: group level, name, code, ecode and a
 * list of ChildrenModel entries beneath it, all kept as text apart from the list.
 */
package com.zenbetia.xinao.network.response.model.GetProjectListResponse;

import com.zenbetia.xinao.network.response.model.AServerModel;

import java.util.List;

public class ProListAreaModel extends AServerModel {


    /**
     * Null when the reply omits the children, so callers must check before iterating.
     */
    private List<ChildrenModel> children;
    private String grouplev;

    /**
     * name
     */
    private String name;
    /**
     *code
     */
    private String code;

    /**
     *ecode
     */
    private String ecode;

    public String getGrouplev() {
        return grouplev;
    }

    public void setGrouplev(String grouplev) {
        this.grouplev = grouplev;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getEcode() {
        return ecode;
    }

    public List<ChildrenModel> getChildren() {
        return children;
    }
}
