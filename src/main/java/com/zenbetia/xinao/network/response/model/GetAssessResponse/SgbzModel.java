/*
 * Holds one entry of the sgbz list: sgdwid and sgdwname plus three rating strings jlpj, zjpj and
 * glypj. Unlike the other models in this package, it does not extend AServerModel.
 */
package com.zenbetia.xinao.network.response.model.GetAssessResponse;

public class SgbzModel {


    /**
     * All fields are plain strings, with no parsing, trimming or defaults applied.
     */
    private String sgdwid;
    private String sgdwname;
    private String jlpj;
    private String zjpj;
    private String glypj;

    public String getSgdwid() {
        return sgdwid;
    }

    public String getSgdwname() {
        return sgdwname;
    }

    public String getGlypj() {
        return glypj;
    }

    public String getJlpj() {
        return jlpj;
    }

    public String getZjpj() {
        return zjpj;
    }

    public void setSgdwid(String sgdwid) {
        this.sgdwid = sgdwid;
    }

    public void setSgdwname(String sgdwname) {
        this.sgdwname = sgdwname;
    }

    public void setJlpj(String jlpj) {
        this.jlpj = jlpj;
    }

    public void setZjpj(String zjpj) {
        this.zjpj = zjpj;
    }

    public void setGlypj(String glypj) {
        this.glypj = glypj;
    }


}
