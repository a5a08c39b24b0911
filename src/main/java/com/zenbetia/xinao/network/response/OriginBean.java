/*
 * Serializable holder for eleven String values, each with a getter and setter that store and
 * return the value unchanged. Eight of its names match fields of ProPropowerSave, so values can be
 * carried across name for name; entitycode, doing and meter have no counterpart there.
 */
package com.zenbetia.xinao.network.response;

import java.io.Serializable;

public class OriginBean implements Serializable {
    /**
     * Every field is a String that stays null until its setter runs; none is transient, so all
     * eleven take part in Java serialization.
     */
    private String entityid;
    private String entitycode;
    private String entityecode;
    private String entitygrouplev;
    private String entity;
    private String originid;
    private String originecode;
    private String origin;
    private String glstname;
    /**
     * doing and meter are kept as String like the rest; no parsing or number check is done here.
     */
    private String doing;
    private String meter;


    public String getEntityid() {
        return entityid;
    }

    public void setEntityid(String entityid) {
        this.entityid = entityid;
    }

    public String getEntitycode() {
        return entitycode;
    }

    public void setEntitycode(String entitycode) {
        this.entitycode = entitycode;
    }

    public String getEntityecode() {
        return entityecode;
    }

    public void setEntityecode(String entityecode) {
        this.entityecode = entityecode;
    }

    public String getEntitygrouplev() {
        return entitygrouplev;
    }

    public void setEntitygrouplev(String entitygrouplev) {
        this.entitygrouplev = entitygrouplev;
    }

    public String getEntity() {
        return entity;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }

    public String getOriginid() {
        return originid;
    }

    public void setOriginid(String originid) {
        this.originid = originid;
    }

    public String getOriginecode() {
        return originecode;
    }

    public void setOriginecode(String originecode) {
        this.originecode = originecode;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getGlstname() {
        return glstname;
    }

    public void setGlstname(String glstname) {
        this.glstname = glstname;
    }

    public String getDoing() {
        return doing;
    }

    public void setDoing(String doing) {
        this.doing = doing;
    }

    public String getMeter() {
        return meter;
    }

    /**
     * Stores the argument as given, including null or an empty string.
     */
    public void setMeter(String meter) {
        this.meter = meter;
    }
}
