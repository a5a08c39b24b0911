/*
 * Serializable holder of six String values with plain getters and setters that do no checking;
 * unset values stay null.
 */
package com.zenbetia.xinao.network.response;

import java.io.Serializable;

public class PowerBean implements Serializable {
    private String gid;
    /**
     * procode also appears in ProMenDetailBean and in the inspection detail DTO of
     * ProPropowerSave, as separate copies with no link between them.
     */
    private String procode;
    private String proname;
    private String process;
    private String processname;
    /**
     * meter is also a field of OriginBean; the two are independent Strings.
     */
    private String meter;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getProcode() {
        return procode;
    }

    public void setProcode(String procode) {
        this.procode = procode;
    }

    public String getProname() {
        return proname;
    }

    public void setProname(String proname) {
        this.proname = proname;
    }

    public String getProcess() {
        return process;
    }

    public void setProcess(String process) {
        this.process = process;
    }

    public String getProcessname() {
        return processname;
    }

    public void setProcessname(String processname) {
        this.processname = processname;
    }

    public String getMeter() {
        return meter;
    }

    public void setMeter(String meter) {
        this.meter = meter;
    }
}
