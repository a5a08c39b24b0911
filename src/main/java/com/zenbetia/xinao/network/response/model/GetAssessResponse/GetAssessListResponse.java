/*
 * Models an assessment list reply: flat identity and rating strings, nested ProjectAssess,
 * JLAssess and SJYAssess objects, and lists of SgbzModel and GLYModel entries. The top-level yypj,
 * kfpj and zjpj share names with fields in ProjectAssess but are stored separately, so setting one
 * copy does not change the other. Getters return fields as stored, with no null substitution for
 * the lists.
 */
package com.zenbetia.xinao.network.response.model.GetAssessResponse;

import com.zenbetia.xinao.network.response.model.AServerResponse;

import java.util.List;

public class GetAssessListResponse extends AServerResponse {


    private String code;
    private String name;
    private String typename;
    private ProjectAssess project;
    /**
     * The nested jl and sjy objects expose their own ratings through getJlpj and getSjpj.
     */
    private JLAssess jl;
    private SJYAssess sjy;
    private List<SgbzModel> sgbz;
    private List<GLYModel> xcgly;
    private String yypj;
    private String kfpj;
    private String zjpj;
    /**
     * sjpf and jlpf are written by setSjpj and setJlpj, whose names end in pj while the fields and
     * getters end in pf.
     */
    private String sjpf;
    private String jlpf;
    private String sjyname;
    private String jlname;


    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getTypename() {
        return typename;
    }

    public ProjectAssess getProject() {
        return project;
    }


    public JLAssess getJl() {
        return jl;
    }

    public SJYAssess getSjy() {
        return sjy;
    }


    /**
     * Returns the list reference itself, which may be null, so callers iterating it should check
     * first.
     */
    public List<SgbzModel> getSgbz() {
        return sgbz;
    }

    public List<GLYModel> getXcgly() {
        return xcgly;
    }


    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public void setProject(ProjectAssess project) {
        this.project = project;
    }

    public void setJl(JLAssess jl) {
        this.jl = jl;
    }

    public void setSjy(SJYAssess sjy) {
        this.sjy = sjy;
    }

    public void setSgbz(List<SgbzModel> sgbz) {
        this.sgbz = sgbz;
    }

    public void setXcgly(List<GLYModel> xcgly) {
        this.xcgly = xcgly;
    }

    public String getYypj() {
        return yypj;
    }

    public void setYypj(String yypj) {
        this.yypj = yypj;
    }

    public String getKfpj() {
        return kfpj;
    }

    public void setKfpj(String kfpj) {
        this.kfpj = kfpj;
    }

    public String getZjpj() {
        return zjpj;
    }

    public void setZjpj(String zjpj) {
        this.zjpj = zjpj;
    }

    public String getSjpf() {
        return sjpf;
    }

    /**
     * Writes the sjpf field, which getSjpf reads back.
     */
    public void setSjpj(String sjpf) {
        this.sjpf = sjpf;
    }

    public String getJlpf() {
        return jlpf;
    }

    /**
     * Writes the jlpf field, which getJlpf reads back.
     */
    public void setJlpj(String jlpf) {
        this.jlpf = jlpf;
    }

    public String getSjyname() {
        return sjyname;
    }

    public void setSjyname(String sjyname) {
        this.sjyname = sjyname;
    }

    public String getJlname() {
        return jlname;
    }

    public void setJlname(String jlname) {
        this.jlname = jlname;
    }
}
