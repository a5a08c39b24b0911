package com.zenbetia.xinao.ui.procedureManagement;

import com.google.gson.Gson;
import java.io.Serializable;

/** 工序二维码的内容（安全帽扫码绑定工序）；toString() 是二维码文字（JSON）。 */
public class ProduceBarcodeModel implements Serializable {

    private String companyCode;
    private String companyName;
    private String proid;
    private String procode;
    private String proname;
    private String firstProcedureCode;
    private String firstProcedureName;
    private String secondProcedureCode;
    private String secondProcedureName;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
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

    public String getFirstProcedureCode() {
        return firstProcedureCode;
    }

    public void setFirstProcedureCode(String firstProcedureCode) {
        this.firstProcedureCode = firstProcedureCode;
    }

    public String getFirstProcedureName() {
        return firstProcedureName;
    }

    public void setFirstProcedureName(String firstProcedureName) {
        this.firstProcedureName = firstProcedureName;
    }

    public String getSecondProcedureCode() {
        return secondProcedureCode;
    }

    public void setSecondProcedureCode(String secondProcedureCode) {
        this.secondProcedureCode = secondProcedureCode;
    }

    public String getSecondProcedureName() {
        return secondProcedureName;
    }

    public void setSecondProcedureName(String secondProcedureName) {
        this.secondProcedureName = secondProcedureName;
    }
}
