/*
 * Holds one record as String fields plus a list of photo URL strings, each with a getter and
 * setter and no other logic. Unlike GetWeldingRecordListResponse.ItemsDTO, its id and projectId
 * are Strings, and it adds proCode, proName, distance and pipeTypeName. Unlike HJProject and
 * HanGongInfo in the same package, the class does not implement Serializable, so it cannot go
 * through Java serialization as is.
 */
package com.zenbetia.xinao.ui.weldingMachine.response;

import java.util.List;

public class HJInfo {
    /**
     * Each field is a reference type that starts null and is never given a default here, so
     * readers must handle null for any value that was not supplied.
     */
    private String id;//	焊接接口ID
    private String projectId;//	项目ID
    private String proCode;//	项目编码
    private String proName;//	项目名称
    private String weldorName;//	焊工名称
    private String idMachine;//	电熔机编号
    private String idJoint;//	焊接接口编号
    private String numWelding;//	焊接编号
    private String dateWelding;//	焊接日期
    private String tambient;//	环境温度
    private String materialPipe;//	管材材料
    private String diameterPipe;//	管材公称直径
    private String sdrPipe;//	管材SDR值
    /**
     * spParamWelding and paramWelding are independent fields, as are spTimeWelding and timeWelding
     * and the two cooling-time fields; setting one of a pair never changes the other.
     */
    private String spParamWelding;//	焊接电压
    private String paramWelding;//	焊接电流
    private String spTimeWelding;//	焊接时间
    private String timeWelding;//	焊接时间
    private String spTimeCooling;//	焊接冷却时间
    private String timeCooling;//	焊接冷却时间
    private String distance;//	焊接建立距离
    private String stWelding;//	焊接状态
    private String stWeldingName;//	焊接状态名称
    /**
     * Declared after the other fields and without a note; where a field sits among the methods has
     * no effect in Java.
     */
    private String pipeTypeName;

    public String getPipeTypeName() {
        return pipeTypeName;
    }

    public void setPipeTypeName(String pipeTypeName) {
        this.pipeTypeName = pipeTypeName;
    }

    /**
     * Stored by reference and not copied; it is null when unset, and an empty list stays empty.
     */
    private List<String> photoUrlList;//	照片地址集合

    public List<String> getPhotoUrlList() {
        return photoUrlList;
    }

    public void setPhotoUrlList(List<String> photoUrlList) {
        this.photoUrlList = photoUrlList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProCode() {
        return proCode;
    }

    public void setProCode(String proCode) {
        this.proCode = proCode;
    }

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public String getWeldorName() {
        return weldorName;
    }

    public void setWeldorName(String weldorName) {
        this.weldorName = weldorName;
    }

    public String getIdMachine() {
        return idMachine;
    }

    public void setIdMachine(String idMachine) {
        this.idMachine = idMachine;
    }

    public String getIdJoint() {
        return idJoint;
    }

    public void setIdJoint(String idJoint) {
        this.idJoint = idJoint;
    }

    public String getNumWelding() {
        return numWelding;
    }

    public void setNumWelding(String numWelding) {
        this.numWelding = numWelding;
    }

    public String getDateWelding() {
        return dateWelding;
    }

    public void setDateWelding(String dateWelding) {
        this.dateWelding = dateWelding;
    }

    public String getTambient() {
        return tambient;
    }

    public void setTambient(String tambient) {
        this.tambient = tambient;
    }

    public String getMaterialPipe() {
        return materialPipe;
    }

    public void setMaterialPipe(String materialPipe) {
        this.materialPipe = materialPipe;
    }

    public String getDiameterPipe() {
        return diameterPipe;
    }

    public void setDiameterPipe(String diameterPipe) {
        this.diameterPipe = diameterPipe;
    }

    public String getSdrPipe() {
        return sdrPipe;
    }

    public void setSdrPipe(String sdrPipe) {
        this.sdrPipe = sdrPipe;
    }

    public String getSpParamWelding() {
        return spParamWelding;
    }

    public void setSpParamWelding(String spParamWelding) {
        this.spParamWelding = spParamWelding;
    }

    public String getParamWelding() {
        return paramWelding;
    }

    public void setParamWelding(String paramWelding) {
        this.paramWelding = paramWelding;
    }

    public String getSpTimeWelding() {
        return spTimeWelding;
    }

    public void setSpTimeWelding(String spTimeWelding) {
        this.spTimeWelding = spTimeWelding;
    }

    public String getTimeWelding() {
        return timeWelding;
    }

    public void setTimeWelding(String timeWelding) {
        this.timeWelding = timeWelding;
    }

    public String getSpTimeCooling() {
        return spTimeCooling;
    }

    public void setSpTimeCooling(String spTimeCooling) {
        this.spTimeCooling = spTimeCooling;
    }

    public String getTimeCooling() {
        return timeCooling;
    }

    public void setTimeCooling(String timeCooling) {
        this.timeCooling = timeCooling;
    }

    /**
     * Kept as a String like the rest, so no unit or numeric form is applied here.
     */
    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getStWelding() {
        return stWelding;
    }

    /**
     * stWelding and stWeldingName are set separately, and nothing here keeps the two in step.
     */
    public void setStWelding(String stWelding) {
        this.stWelding = stWelding;
    }

    public String getStWeldingName() {
        return stWeldingName;
    }

    public void setStWeldingName(String stWeldingName) {
        this.stWeldingName = stWeldingName;
    }
}
