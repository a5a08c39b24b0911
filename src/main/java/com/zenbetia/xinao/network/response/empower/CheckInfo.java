/*
 * Serializable record for one check entry in the empower details response. Its jc-prefixed strings
 * describe the check (type, rule, id, operator, dimension, name, order), with a gid. It also holds
 * a list of options and a list of Items entries, plus the client-side isDoubtOpen flag. The
 * getters return stored references as they are, so an entry the server omits reads as null.
 */
package com.zenbetia.xinao.network.response.empower;

import java.io.Serializable;
import java.util.List;

public class CheckInfo implements Serializable{

    private String jctype;
    private String jcrule;
    private String jcid;
    private String jcoper;
    private String jcdimension;
    private String jcname;
    private String jcorderby;
    private String gid;
    /**
     * Options are held as Jcoptions objects in the order the list was given.
     */
    private List<Jcoptions> jcoptions;
    /**
     * Each Items entry carries its own photos, audios and feedback.
     */
    private List<Items> items;

    /**
     * Set only through setDoubtOpen; it starts false for every new object.
     */
    private boolean isDoubtOpen;

    /**
     * Boolean accessors named isX/setX expose the property as "doubtOpen".
     */
    public boolean isDoubtOpen() {
        return isDoubtOpen;
    }

    public void setDoubtOpen(boolean doubtOpen) {
        isDoubtOpen = doubtOpen;
    }

    public String getJcid() {
        return jcid;
    }

    public void setJcid(String jcid) {
        this.jcid = jcid;
    }

    public String getJcname() {
        return jcname;
    }

    public void setJcname(String jcname) {
        this.jcname = jcname;
    }

    public String getJctype() {
        return jctype;
    }

    public void setJctype(String jctype) {
        this.jctype = jctype;
    }

    public String getJcrule() {
        return jcrule;
    }

    public void setJcrule(String jcrule) {
        this.jcrule = jcrule;
    }

    public String getJcoper() {
        return jcoper;
    }

    public void setJcoper(String jcoper) {
        this.jcoper = jcoper;
    }

    public String getJcdimension() {
        return jcdimension;
    }

    public void setJcdimension(String jcdimension) {
        this.jcdimension = jcdimension;
    }

    public String getJcorderby() {
        return jcorderby;
    }

    public void setJcorderby(String jcorderby) {
        this.jcorderby = jcorderby;
    }

    public List<Jcoptions> getJcoptions() {
        return jcoptions;
    }

    public void setJcoptions(List<Jcoptions> jcoptions) {
        this.jcoptions = jcoptions;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public List<Items> getItems() {
        return items;
    }

    public void setItems(List<Items> items) {
        this.items = items;
    }
}
