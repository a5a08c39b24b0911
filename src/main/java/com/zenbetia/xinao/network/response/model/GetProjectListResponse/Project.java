/*
 * Models one project as listed by the server, and is the base that the specialised project types
 * extend. Nearly all values stay as received text, including dates, flags and counts; a few fields
 * such as distance, hktime, the check and score flags and the zlzg counters also have setters so
 * callers can change them after decoding. Renamed fields take their JSON keys from the
 * annotations; the rest are matched by their own names under Gson's default naming.
 */
package com.zenbetia.xinao.network.response.model.GetProjectListResponse;

import com.zenbetia.xinao.network.response.model.AServerModel;
import com.zenbetia.xinao.network.response.model.GetProjectMoreInfo.Man;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 工程具体
 */
public class Project extends AServerModel implements Serializable {
    /**
     * Version stamp for Java serialization; subclasses declare their own, and changing this one
     * breaks reading back previously serialized Project data.
     */
    private static final long serialVersionUID = 4290621464862797487L;

    /**
     * Defaults to 0.0 unless decoded or overwritten through setDistance.
     */
    protected double distance;//距离

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    /**
     * Protected so the project subclasses can read these values directly.
     */
    protected String gid;
    protected String typeid;
    protected String typename;
    protected String code;
    protected String name;
    protected String address;
    protected String info;
    protected String memo;
    protected String starttime;
    protected String endtime;
    protected String sttrue;
    protected String ettrue;
    protected String createtime;
    protected String processname;
    protected String process;
    protected String isstop;
    /**
     * Private with only a getter, so subclasses reach it through getConstructionManager().
     */
    private String constructionManager;

    public String getSupervisionEngineer() {
        return supervisionEngineer;
    }

    private String supervisionEngineer;//业务抽象成属性，供APP映射  工程监理-属性用途同“issmallbusiness”



    public String getConstructionManager() {
        return constructionManager;
    }

    protected String fszycode;
    protected String fszyinfo;
    protected String fszystate;
    protected String ecode;

    /**
     * Read from the JSON key "geom" and kept as raw text; nothing here parses it, so callers must
     * interpret it themselves.
     */
    @SerializedName("geom")
    // 坐标点（A代表线，P代表坐标点）
    protected String location;
    // 人员信息 需要json解析
    protected List<Man> menList;

    /**
     * These four fields take their values from the short JSON keys "sgdz", "jl", "sjry" and
     * "xcglyfzr" in that order; their getters return them unchanged.
     */
    @SerializedName("sgdz")
    protected String ShiGongDuiZhang;
    @SerializedName("jl")
    protected String JianLi;
    @SerializedName("sjry")
    protected String SheJiRenYuan;
    @SerializedName("xcglyfzr")
    protected String XianChangGuanLiYuanFuZeRen;
    protected String issmallbusiness;//小业务：完成值（1）非完成值（0） 业务抽象成属性，供APP映射
    protected String isgiven;
    protected String ccode;//市北城西code(subcompanycode)

    protected String lonlat;

    // 走访次数
    @SerializedName("udate")
    private String hktime;

    /**
     * 工程监理验收责任人  立即验收
     */
    private boolean jgYsfzr;


    /**
     * 是否可以检查
     */
    private boolean canJGCheck;

    /**
     * Like jgYsfzr and canJGCheck, a JSON boolean that stays false when the key is missing;
     * setCanScore can change it afterwards.
     */
    private boolean canScore;

    /**
     * The counters and percent are kept as text as sent; callers parse them when they need
     * numbers.
     */
    private String zlzgovernum;
    private String zlzgonnum;
    private String zlzgfinishnum;
    private String percent;

    // 首页 录入分数按钮
    private boolean enterScoreFlag;

    public String getZlzgovernum() {
        return zlzgovernum;
    }

    public void setZlzgovernum(String zlzgovernum) {
        this.zlzgovernum = zlzgovernum;
    }

    public String getZlzgonnum() {
        return zlzgonnum;
    }

    public void setZlzgonnum(String zlzgonnum) {
        this.zlzgonnum = zlzgonnum;
    }

    public String getZlzgfinishnum() {
        return zlzgfinishnum;
    }

    public void setZlzgfinishnum(String zlzgfinishnum) {
        this.zlzgfinishnum = zlzgfinishnum;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    /**
     * Returns the value read from the JSON key "udate".
     */
    public String getHktime() {
        return hktime;
    }

    public void setHktime(String hktime) {
        this.hktime = hktime;
    }

    public boolean isJgYsfzr() {
        return jgYsfzr;
    }

    public void setJgYsfzr(boolean jgYsfzr) {
        this.jgYsfzr = jgYsfzr;
    }

    public boolean isCanJGCheck() {
        return canJGCheck;
    }

    public String getMeasureBeforeCoverState() {
        return measureBeforeCoverState;
    }

    public void setMeasureBeforeCoverState(String measureBeforeCoverState) {
        this.measureBeforeCoverState = measureBeforeCoverState;
    }

    /**
     * Declared after its accessors, unlike the other fields; the setter lets callers change it
     * after decoding.
     */
    private String measureBeforeCoverState;

    public void setCanJGCheck(boolean canJGCheck) {
        this.canJGCheck = canJGCheck;
    }

    public String getGid() {
        return gid;
    }

    public String getTypeid() {
        return typeid;
    }

    public String getTypename() {
        return typename;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getInfo() {
        return info;
    }

    public String getMemo() {
        return memo;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getSttrue() {
        return sttrue;
    }

    public String getEttrue() {
        return ettrue;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getProcessname() {
        return processname;
    }

    public String getProcess() {
        return process;
    }

    /**
     * Returned as raw text, unlike the "1"-comparison getters elsewhere in these models; callers
     * decide what counts as stopped.
     */
    public String getIsstop() {
        return isstop;
    }

    public String getFszycode() {
        return fszycode;
    }

    public String getFszyinfo() {
        return fszyinfo;
    }

    public String getFszystate() {
        return fszystate;
    }

    public String getEcode() {
        return ecode;
    }

    public String getLocation() {
        return location;
    }

    /**
     * Null when the reply carries no men list; elements are Man objects.
     */
    public List<Man> getMenList() {
        return menList;
    }

    public String getShiGongDuiZhang() {
        return ShiGongDuiZhang;
    }

    public String getJianLi() {
        return JianLi;
    }

    public String getSheJiRenYuan() {
        return SheJiRenYuan;
    }

    public String getXianChangGuanLiYuanFuZeRen() {
        return XianChangGuanLiYuanFuZeRen;
    }


    public String getIssmallbusiness() {
        return issmallbusiness;
    }

    public String getIsgiven() {
        return isgiven;
    }

    public String getCcode() {
        return ccode;
    }

    /**
     * Defaults to false unless decoded or changed through the setter.
     */
    public boolean isEnterScoreFlag() {
        return enterScoreFlag;
    }

    public void setEnterScoreFlag(boolean enterScoreFlag) {
        this.enterScoreFlag = enterScoreFlag;
    }

    public String getLonlat() {
        return lonlat;
    }


    public boolean isCanScore() {
        return canScore;
    }

    public void setCanScore(boolean canScore) {
        this.canScore = canScore;
    }
}
