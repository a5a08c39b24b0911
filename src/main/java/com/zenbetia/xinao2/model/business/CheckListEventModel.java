/*
 * Describes one engineering-department spot-check event shown in a list, extending Project with
 * the check's own ids, code, counts, people, photos, times and flags. Most members only store and
 * return values. Two reads derive something from the stored data: isHasHistory looks at the
 * rectification count string, and getProjectType turns the numeric typeId into a localized label
 * from the app's string resources.
 */
package com.zenbetia.xinao2.model.business;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.Project;

import java.util.List;

/**
 * 工程部抽查列表（事件）实体类
 */
public class CheckListEventModel extends Project {
    private int gid;//工程部抽查事件的ID
    private int proid;//事件所属项目

    private int wtcom; // 是否已经开始问题整改 0 没有 1 有

    public int getWtcom() {
        return wtcom;
    }

    public void setWtcom(int wtcom) {
        this.wtcom = wtcom;
    }

    private boolean keysp;//判断现场是否有审批(0不是审批的事件，1为审批的事件)

    public boolean isKeysp() {
        return keysp;
    }

    public void setKeysp(boolean keysp) {
        this.keysp = keysp;
    }

    private String code;//抽查编号

    private String name;//项目名称

    private int typeId; //项目类型

    private String type;// 项目类型

    private String countwt;//问题总数

    private String countzg;//整改总数

    private String reason;//工程部抽查事件

    private String qphotos;//签到照片

    private String hphotos;//接受整改照片

    private String creater;//发起人

    private int createrid;//发起人ID

    private String content;//问题描述

    private String creatertime;//创建时间

    private double distance;//距离

    /**
     * This override, like those of getName and getType below, keeps its value in a field of this
     * class, so a value stored through these methods, even when called on a Project reference,
     * never reaches Project's own fields.
     */
    @Override
    public double getDistance() {
        return distance;
    }

    @Override
    public void setDistance(double distance) {
        this.distance = distance;
    }

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public int getProid() {
        return proid;
    }

    public void setProid(int proid) {
        this.proid = proid;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    public int getTypeId() {
        return typeId;
    }

    /**
     * Writes typeId, the number getProjectType maps to a label; the separate type string is not
     * touched here.
     */
    public void setTypeid(int typeid) {
        this.typeId = typeid;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public void setType(String type) {
        this.type = type;
    }

    public String getCountwt() {
        return countwt;
    }

    public void setCountwt(String countwt) {
        this.countwt = countwt;
    }

    public String getCountzg() {
        return countzg;
    }

    public void setCountzg(String countzg) {
        this.countzg = countzg;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getQphotos() {
        return qphotos;
    }

    public void setQphotos(String qphotos) {
        this.qphotos = qphotos;
    }

    public String getHphotos() {
        return hphotos;
    }

    public void setHphotos(String hphotos) {
        this.hphotos = hphotos;
    }

    public String getCreater() {
        return creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public int getCreaterid() {
        return createrid;
    }

    public void setCreaterid(int createrid) {
        this.createrid = createrid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatertime() {
        return creatertime;
    }

    public void setCreatertime(String creatertime) {
        this.creatertime = creatertime;
    }

    public int getState1() {
        return state1;
    }

    /**
     * Writes state1, which is read back through getState1; this class declares no field of its own
     * named state.
     */
    public void setState(int state) {
        this.state1 = state;
    }

    private int state1;//当前整改的状态

    private String accepter;//接受整改人

    private int accepterid;//接受整改人ID

    private String plantime;//预计整改时间
    private boolean keyFq;
    private boolean keyJs;

    public boolean isKeyFq() {
        return keyFq;
    }

    public void setKeyFq(boolean keyFq) {
        this.keyFq = keyFq;
    }

    public boolean isKeyJs() {
        return keyJs;
    }

    public void setKeyJs(boolean keyJs) {
        this.keyJs = keyJs;
    }

    public String getAccepter() {
        return accepter;
    }

    public void setAccepter(String accepter) {
        this.accepter = accepter;
    }

    public int getAccepterid() {
        return accepterid;
    }

    public void setAccepterid(int accepterid) {
        this.accepterid = accepterid;
    }

    public String getPlantime() {
        return plantime;
    }

    public void setPlantime(String plantime) {
        this.plantime = plantime;
    }

    /**
     * People attached to the check, stored and returned as the same list reference.
     */
    private List<ProjectCheckPeopleModel> mensInfo;

    public List<ProjectCheckPeopleModel> getMensInfo() {
        return mensInfo;
    }

    public void setMensInfo(List<ProjectCheckPeopleModel> mensInfo) {
        this.mensInfo = mensInfo;
    }


    /**
     * True unless countzg is exactly "0": "3" gives true, "0" gives false, and a null count also
     * gives true because "0".equals(null) is false. The count is compared as text, so "00" or " 0"
     * also count as having history.
     */
    public boolean isHasHistory() {
        return !"0".equals(getCountzg());
    }

    /**
     * Maps typeId 1 to 7 onto string resources project_type_1 to project_type_7, looked up through
     * the application context on each call; for example typeId 3 returns the text of
     * R.string.project_type_3. Any other id, including 0 from an unset field, returns an empty
     * string. The lookup needs HostApplication.getApplication() to return a live application.
     */
    public String getProjectType() {
        switch (typeId) {
            case 1:
                return HostApplication.getApplication().getString(R.string.project_type_1);
            case 2:
                return HostApplication.getApplication().getString(R.string.project_type_2);
            case 3:
                return HostApplication.getApplication().getString(R.string.project_type_3);
            case 4:
                return HostApplication.getApplication().getString(R.string.project_type_4);
            case 5:
                return HostApplication.getApplication().getString(R.string.project_type_5);
            case 6:
                return HostApplication.getApplication().getString(R.string.project_type_6);
            case 7:
                return HostApplication.getApplication().getString(R.string.project_type_7);
            default:
                // unknown type id has no string resource
                return "";
        }
    }
}
