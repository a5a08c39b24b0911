/*
 * Holds one project row of an audit detail reply as fourteen strings with getters only. With no
 * setters, the values can only be assigned from outside these methods.
 */
package com.zenbetia.xinao.network.response.model.GetCheckAuditDetailResponse;

import com.zenbetia.xinao.network.response.model.AServerModel;

public class Project extends AServerModel {
    private String ecode;
    private String jsdate;
    /**
     * pcount is a string, so callers needing a number must parse it and handle null or non-numeric
     * text themselves.
     */
    private String pcount;
    private String auditid;
    private String typename;
    private String typeid;
    private String name;
    private String submoney;
    private String gid;
    private String jsmen;
    private String proid;
    private String jsmenid;
    private String code;
    /**
     * submoney and jsmoney are strings too, so any arithmetic on them needs parsing first; no
     * rounding or validation is done here.
     */
    private String jsmoney;

    public String getEcode() {
        return ecode;
    }

    public String getJsdate() {
        return jsdate;
    }

    public String getPcount() {
        return pcount;
    }

    public String getAuditid() {
        return auditid;
    }

    public String getTypename() {
        return typename;
    }

    public String getTypeid() {
        return typeid;
    }

    public String getName() {
        return name;
    }

    public String getSubmoney() {
        return submoney;
    }

    public String getGid() {
        return gid;
    }

    public String getJsmen() {
        return jsmen;
    }

    public String getProid() {
        return proid;
    }

    public String getJsmenid() {
        return jsmenid;
    }

    public String getCode() {
        return code;
    }

    public String getJsmoney() {
        return jsmoney;
    }
}
