/*
 * Holds a name and one rating string; getJlpj and setJlpj read and write the field glypj, so the
 * accessor name differs from the stored field name.
 */
package com.zenbetia.xinao.network.response.model.GetAssessResponse;

import com.zenbetia.xinao.network.response.model.AServerModel;

public class JLAssess extends AServerModel {


    private String glypj;
    private String jlname;


    public String getJlpj() {
        return glypj;
    }

    public String getJlname() {
        return jlname;
    }

    public void setJlname(String jlname) {
        this.jlname = jlname;
    }

    public void setJlpj(String glypj) {
        this.glypj = glypj;
    }

}
