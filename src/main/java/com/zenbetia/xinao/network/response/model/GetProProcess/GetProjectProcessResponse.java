package com.zenbetia.xinao.network.response.model.GetProProcess;

import com.zenbetia.xinao.network.response.model.AServerResponse;
import com.zenbetia.xinao.util.StringUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class GetProjectProcessResponse extends AServerResponse implements Serializable{
    /**
     * The explicit UID keeps serialized instances compatible across edits that leave the
     * serialized form unchanged.
     */
    private static final long serialVersionUID = -1414529324775744600L;
    @SerializedName("proid")
    private String  projectid;

    private String  code;

    @SerializedName("name")
    private String  porjectname;

    private String  process;

    private String  processname;

    private String  isstop;

    /**
     * Gson fills an Object-typed map with String, Double, Boolean, list or map values, which is
     * why the checks below round-trip values through String.valueOf.
     */
    @SerializedName("jg")
    private Map<String,Object> completionAccept;
    @SerializedName("szjl")
    private String szjl; //税证/节电器
    @SerializedName("aqjd")
    private String aqjd; //暗器接点
    @SerializedName("wxzy")
    private String wxzy; //危险作业
    @SerializedName("bjhg")
    private String bjhg;//变径环管及靴管
    @SerializedName("hs")
    private Map<String,Object> chartCheckup;

    @SerializedName("jd")
    private Map<String,Object> spotReviewAndCommit;

    /**
     * In String-typed maps Gson stores numeric JSON values as their text, so "count" may read "0";
     * it is parsed with Double.valueOf, which throws on non-numeric text.
     */
    @SerializedName("sggx")
    private Map<String,String> procedure;
    @SerializedName("sjbg")
    private Map<String,String> designAlteration;

    @SerializedName("zlzg")
    private Map<String,String> qualityChange;

    @SerializedName("xcqz")
    private Map<String,String> spotVisa;


    @SerializedName("sgmen")
    private Map<String,String> workman;
    /**
     * This is a primitive boolean, so a reply without sgdt leaves it false, and getSgdt boxes it
     * into a Boolean that is never null.
     */
    @SerializedName("sgdt")
    private boolean sgdt;

    public Boolean getSgdt(){
        return sgdt;
    }

    public String getSzjl() {
        return szjl;
    }

    public void setSzjl(String szjl) {
        this.szjl = szjl;
    }

    public String getAqjd() {
        return aqjd;
    }

    public void setAqjd(String aqjd) {
        this.aqjd = aqjd;
    }

    public String getWxzy() {
        return wxzy;
    }

    public void setWxzy(String wxzy) {
        this.wxzy = wxzy;
    }

    public String getBjhg() {
        return bjhg;
    }

    public void setBjhg(String bjhg) {
        this.bjhg = bjhg;
    }
    /**
     * "1".equals keeps this null-safe: a missing bjhg gives false, as do "true" and " 1".
     */
    public boolean isBjhg(){
        if ("1".equals(bjhg))
            return true;
        else
            return false;
    }
    public boolean hasSzjl(){
        if ("1".equals(szjl))
            return true;
        else
            return false;
    }
    public boolean hasaqjd(){
        if ("1".equals(aqjd))
            return true;
        else
            return false;
    }
    public boolean haswxzy(){
        if ("1".equals(wxzy)) {
            return true;
        }else {
            return false;
        }
    }

    public String getProjectid() {
        return projectid;
    }

    public String getCode() {
        return code;
    }

    public String getPorjectname() {
        return porjectname;
    }

    public String getProcess() {
        return process;
    }

    public String getProcessname() {
        return processname;
    }

    public String getIsstop() {
        return isstop;
    }

    public Map<String,Object> getChartCheckup() {
        return chartCheckup;
    }

    public Map<String,Object> getSpotReviewAndCommit() {
        return spotReviewAndCommit;
    }

    public Map<String,Object> getCompletionAccept() {
        return completionAccept;
    }

    public Map<String,String> getDesignAlteration() {
        return designAlteration;
    }

    public Map<String,String> getQualityChange() {
        return qualityChange;
    }

    public Map<String,String> getSpotVisa() {
        return spotVisa;
    }

    public Map<String,String> getWorkman() {
        return workman;
    }

    public Map<String,String> getProcedure() {
        return procedure;
    }

    /**
     * True when createtime is present and StringUtil.isEmpty does not report it empty; otherwise
     * true only if canAdd equals 1. For example, canAdd sent as JSON 1 is stored as Double 1.0,
     * String.valueOf gives "1.0", and Double.valueOf brings back 1.0, so the test passes. A
     * missing canAdd gives false. The (String) cast requires createtime to be text.
     */
    public boolean hasChartCheckup(){
        if(!chartCheckup.containsKey("createtime")||StringUtil.isEmpty((String)chartCheckup.get("createtime"))){
            if(chartCheckup.containsKey("canAdd")&&1.0==Double.valueOf(String.valueOf(chartCheckup.get("canAdd")))){
                return true;
            }else{
                return false;
            }
        }
        return true;
    }

    /**
     * Applies the same rule as hasChartCheckup to the jd map.
     */
    public boolean hasSpotReviewAndCommit(){
        if(!spotReviewAndCommit.containsKey("createtime")||StringUtil.isEmpty((String)spotReviewAndCommit.get("createtime"))){
            if(spotReviewAndCommit.containsKey("canAdd")&&1.0==Double.valueOf(String.valueOf(spotReviewAndCommit.get("canAdd")))){
                return true;
            }else{
                return false;
            }
        }
        return true;
    }

    /**
     * Works like hasChartCheckup, but without a createtime both canAdd and hasList must equal 1;
     * canAdd 1.0 with hasList 0.0 gives false.
     */
    public boolean hasCompletionAccept(){
        if(!completionAccept.containsKey("createtime")||StringUtil.isEmpty((String)completionAccept.get("createtime"))){
            if(completionAccept.containsKey("canAdd")&&1.0==Double.valueOf(String.valueOf(completionAccept.get("canAdd")))&&completionAccept.containsKey("hasList")&&1.0==Double.valueOf(String.valueOf(completionAccept.get("hasList")))){
                return true;
            }else{
                return false;
            }
        }
        return true;
    }
    /**
     * A missing count gives false and a non-zero count gives true. With count "0" the result is
     * false only when canAdd is present and zero, so count "0" with canAdd "1", or with no canAdd
     * at all, gives true.
     */
    public boolean hasDesignAlteration(){
        if(!designAlteration.containsKey("count")){
            return false;
        }
        Double count=Double.valueOf(designAlteration.get("count"));
        if(0==count){
            if(designAlteration.containsKey("canAdd")&&0==Double.valueOf(designAlteration.get("canAdd"))){
                return false;
            }else{
                return true;
            }
        }
        return true;
    }

    /**
     * Applies the same count/canAdd rule as hasDesignAlteration to the zlzg map.
     */
    public boolean hasQualityChange(){
        if(!qualityChange.containsKey("count")){
            return false;
        }
        if(0==Double.valueOf(qualityChange.get("count"))){
            if(qualityChange.containsKey("canAdd")&&0==Double.valueOf(qualityChange.get("canAdd"))){
                return false;
            }else{
                return true;
            }
        }
        return true;
    }

    /**
     * Applies the same count/canAdd rule to the xcqz map.
     */
    public boolean hasSpotVisa(){
        if(!spotVisa.containsKey("count")){
            return false;
        }
        if(0==Double.valueOf(spotVisa.get("count"))){
            if(spotVisa.containsKey("canAdd")&&0==Double.valueOf(spotVisa.get("canAdd"))){
                return false;
            }else{
                return true;
            }
        }
        return true;
    }
    /**
     * Stricter than the other count checks: canAdd is ignored, and only a present, non-zero count
     * gives true, so "0" and "0.0" both give false.
     */
    public boolean hasWorkman(){
        if(!workman.containsKey("count")){
            return false;
        }
        if(0==Double.valueOf(workman.get("count"))){
            return false;
        }
        return true;
    }
    /**
     * This is a text test, not a numeric one: a missing isset or any casing of "False" gives
     * false, and every other value, including "0" or "", gives true.
     */
    public boolean hasProcedure() {
        if(!procedure.containsKey("isset")) {
            return false;
        }
        if("False".equalsIgnoreCase(procedure.get("isset"))){
            return false;
        }
        return true;
    }
}
