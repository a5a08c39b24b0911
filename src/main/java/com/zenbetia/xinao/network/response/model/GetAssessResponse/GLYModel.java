/*
 * Holds one entry of the xcgly list in an assessment reply: xcglyid and xcglyname, plus three
 * rating strings jlpj, zjpj and zrpj.
 */
package com.zenbetia.xinao.network.response.model.GetAssessResponse;

import com.zenbetia.xinao.network.response.model.AServerModel;

public class GLYModel extends AServerModel {


    /**
     * All five values are plain strings; nothing here parses, checks or defaults them, so null or
     * empty values pass through unchanged.
     */
    private String xcglyid;
    private String xcglyname;
    private String jlpj;
    private String zjpj;
    private String zrpj;


    public String getXcglyid() {
        return xcglyid;
    }

    public String getXcglyname() {
        return xcglyname;
    }

    public String getJlpj() {
        return jlpj;
    }

    public String getZjpj() {
        return zjpj;
    }

    public String getZrpj() {
        return zrpj;
    }


    public void setXcglyid(String xcglyid) {
        this.xcglyid = xcglyid;
    }

    public void setXcglyname(String xcglyname) {
        this.xcglyname = xcglyname;
    }

    public void setJlpj(String jlpj) {
        this.jlpj = jlpj;
    }

    public void setZjpj(String zjpj) {
        this.zjpj = zjpj;
    }

    public void setZrpj(String zrpj) {
        this.zrpj = zrpj;
    }


}
