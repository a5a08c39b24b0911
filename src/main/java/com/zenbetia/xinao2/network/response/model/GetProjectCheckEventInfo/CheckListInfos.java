/*
 * Models one check list row: identity (code, name, gid, proid), type, creator and accepter, photo
 * strings, counts, boolean flags, distance and a list of related people read from key mens.
 * GetProjetCheckListResponse and ProjectCheckRecordsResponse both hold lists of this type. All
 * members are plain accessors with nothing computed or validated, so null strings and zero numbers
 * pass straight to callers.
 */
package com.zenbetia.xinao2.network.response.model.GetProjectCheckEventInfo;

import com.zenbetia.xinao.network.response.model.AServerResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CheckListInfos extends AServerResponse {

    private String code;
    private String name;
    /**
     * typeid and type are stored independently; setting one does not update the other.
     */
    private int typeid;
    private String type;
    private String qphotos;
    /**
     * Held as a String rather than an int, so callers must parse it and handle null or non-numeric
     * text.
     */
    private String countwt; //问题数量
    /**
     * Also a String; parse it before comparing it with countwt.
     */
    private String countzg;
    private String creater; //创建者
    /**
     * Independent of the creater name; updating one leaves the other as it was.
     */
    private int createrid;
    private String creatertime;
    private String content;
    private String accepter;
    /**
     * Like createrid, kept apart from the accepter name with no check that they match.
     */
    private int accepterid;
    private String plantime;
    /**
     * Int code returned as is; this class maps no values to meanings.
     */
    private int state;
    private int gid;
    private int proid;
    /**
     * Read through isKeysp; this flag and keyJs and keyFq all default to false when unset.
     */
    private boolean keysp;
    private boolean keyJs;
    /**
     * Getter is isKeyFq, following the boolean getter pattern.
     */
    private boolean keyFq;
    private String reason; //描  述\备案原因
    /**
     * Ties JSON key mens to mensInfo; renaming the Java field is harmless, but changing the
     * annotation value stops the list from loading.
     */
    @SerializedName("mens")
    private List<ProjectPeopleResponse> mensInfo;
    /**
     * A double with no unit or rounding applied here.
     */
    private double distance;
    /**
     * An int, unlike the String counts countwt and countzg.
     */
    private int wtCom;
    /**
     * Stored separately from qphotos; both are single strings.
     */
    private String hphotos;
    private String processname;

    public int getWtCom() {
        return wtCom;
    }

    public void setWtCom(int wtCom) {
        this.wtCom = wtCom;
    }

    public boolean isKeysp() {
        return keysp;
    }

    public void setKeysp(boolean keysp) {
        this.keysp = keysp;
    }

    public double getDistance() {
        return distance;
    }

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }



    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public String getType() {
        return type;
    }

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

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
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

    public List<ProjectPeopleResponse> getMensInfo() {
        return mensInfo;
    }

    public void setMensInfo(List<ProjectPeopleResponse> mensInfo) {
        this.mensInfo = mensInfo;
    }

    public String getProcessname() {
        return processname;
    }

    public void setProcessname(String processname) {
        this.processname = processname;
    }
}
