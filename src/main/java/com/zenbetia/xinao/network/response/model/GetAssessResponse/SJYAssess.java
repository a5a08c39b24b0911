/*
 * Holds a name and one rating string; getSjpj and setSjpj go through the field glypj, the same
 * layout JLAssess uses with a different name field.
 */
package com.zenbetia.xinao.network.response.model.GetAssessResponse;

import com.zenbetia.xinao.network.response.model.AServerModel;

public class SJYAssess extends AServerModel {


    private String glypj;
    private String sjyname;


    public String getSjpj() {
        return glypj;
    }

    public String getSjyname() {
        return sjyname;
    }

    public void setSjyname(String sjyname) {
        this.sjyname = sjyname;
    }

    public void setSjpj(String glypj) {
        this.glypj = glypj;
    }


}
