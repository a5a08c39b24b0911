/*
 * Holds three project-level rating strings with getters and setters, plus a flag string that has a
 * getter but no setter, so no method in this class assigns it.
 */
package com.zenbetia.xinao.network.response.model.GetAssessResponse;

import com.zenbetia.xinao.network.response.model.AServerModel;

public class ProjectAssess extends AServerModel {


    private String zjpj;
    private String yypj;
    private String kfpj;

    private String flag;


    public String getZjpj() {
        return zjpj;
    }

    public String getYypj() {
        return yypj;
    }

    public String getKfpj() {
        return kfpj;
    }


    public void setZjpj(String zjpj) {
        this.zjpj = zjpj;
    }

    public void setYypj(String yypj) {
        this.yypj = yypj;
    }

    public void setKfpj(String kfpj) {
        this.kfpj = kfpj;
    }


    /**
     * Returns flag as stored, which is null unless something outside these methods has set it.
     */
    public String getFlag() {
        return flag;
    }
}
