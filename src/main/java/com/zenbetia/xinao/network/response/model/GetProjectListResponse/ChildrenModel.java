/*
 * Holds one entry of the project screening tree below a ProListAreaModel, whose children list uses
 * this type. It carries a group level, name, code and ecode as text, each with a plain getter and
 * setter, and is Serializable so whole instances can be written out.
 */
package com.zenbetia.xinao.network.response.model.GetProjectListResponse;

import com.zenbetia.xinao.network.response.model.AServerModel;

import java.io.Serializable;

public class ChildrenModel extends AServerModel implements Serializable {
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

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setEcode(String ecode) {
        this.ecode = ecode;
    }
}
