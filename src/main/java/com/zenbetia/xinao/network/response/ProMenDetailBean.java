/*
 * Serializable holder of eight String values, a list of String entries and a boolean selection
 * flag. pzdate, yxdate and valid are kept as raw Strings, so any parsing or comparison happens in
 * code that reads them.
 */
package com.zenbetia.xinao.network.response;

import java.io.Serializable;
import java.util.List;

public class ProMenDetailBean implements Serializable {
    private String typeid;
    private String menid;
    private String type;
    private String zjcode;
    private String procode;
    private String pzdate;
    private String yxdate;
    private String valid;
    private List<String> fileUrl;
    /**
     * Selection state kept alongside the other values; it defaults to false and, not being
     * transient, is written out with the rest on Java serialization.
     */
    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * The accessors are named isSelected and setSelected rather than mirroring the field name, so
     * the setter assigns without this.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public String getValid() {
        return valid;
    }

    public void setValid(String valid) {
        this.valid = valid;
    }

    public String getMenid() {
        return menid;
    }

    public void setMenid(String menid) {
        this.menid = menid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getZjcode() {
        return zjcode;
    }

    public void setZjcode(String zjcode) {
        this.zjcode = zjcode;
    }

    public String getProcode() {
        return procode;
    }

    public void setProcode(String procode) {
        this.procode = procode;
    }

    public String getPzdate() {
        return pzdate;
    }

    public void setPzdate(String pzdate) {
        this.pzdate = pzdate;
    }

    public String getYxdate() {
        return yxdate;
    }

    public void setYxdate(String yxdate) {
        this.yxdate = yxdate;
    }

    /**
     * Returns the held list itself, not a copy; null until setFileUrl runs.
     */
    public List<String> getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(List<String> fileUrl) {
        this.fileUrl = fileUrl;
    }
}
