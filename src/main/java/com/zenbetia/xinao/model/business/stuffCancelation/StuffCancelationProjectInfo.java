/*
 * Extends ProjectInfo with the String fields of one cancellation project, three lists of related
 * records and three permission flags. The lists are addlist of StuffCancelationAddModel plus
 * hxinfo and detailInfo from response classes, and hxinfoString is a separate text field. Setters
 * store the given list reference and getters return it as is, so changes a caller makes to a list
 * show up in this object. The booleans default to false, so a fresh instance reports canFinish,
 * canAdd and canCheck all false until set.
 */
package com.zenbetia.xinao.model.business.stuffCancelation;

import com.zenbetia.xinao.model.business.project.ProjectInfo;
import com.zenbetia.xinao.network.response.model.GetWLHXByIdResponse.StuffCancelationDetailInfo;
import com.zenbetia.xinao.network.response.model.GetWLHXProlist.StuffCancelationHxInfo;

import java.util.List;

public class StuffCancelationProjectInfo extends ProjectInfo {
    /**
     * Fixed serial id; changing it breaks reading earlier serialized forms.
     */
    private static final long serialVersionUID = -8772548122649566350L;
    /**
     * Quantity, money and time fields are all Strings, so no numeric or date rule is enforced and
     * callers parse them first.
     */
    private String code;
    private String count;
    private String tcount;
    private String icount;
    private String lytime;
    private String des;
    /**
     * This field alone starts with capitals, so its accessors are getWBSCode and setWBSCode.
     */
    private String WBSCode;
    private String unitid;
    private String unitname;
    private String hxstate;
    private String creater;
    private String createtime;
    /**
     * checkstate and hxstate are text codes; this class does not limit them to any set of values.
     */
    private String checkstate;
    private String checktime;
    private String sgteam;
    private String phxmoney;
    private String tmoney;
    /**
     * Each list stays null until its setter is called, so callers should check before iterating.
     */
    private List<StuffCancelationAddModel> addlist;
    private List<StuffCancelationHxInfo> hxinfo;
    private List<StuffCancelationDetailInfo> detailInfo;
    private String gid;
    private String checkinfo;
    /**
     * Held apart from the hxinfo list; nothing here builds one from the other or keeps them in
     * step.
     */
    private String hxinfoString;

    /**
     * Primitive flags default to false, so a new instance grants none of the three until a setter
     * turns it on.
     */
    private boolean canFinish;
    private boolean canAdd;
    private boolean canCheck;

    /**
     * Accessors are not in field order; tcount, icount and sgteam come first.
     */
    public String getTcount() {
        return tcount;
    }

    public String getIcount() {
        return icount;
    }

    public void setIcount(String icount) {
        this.icount = icount;
    }

    public String getSgteam() {
        return sgteam;
    }

    public void setSgteam(String sgteam) {
        this.sgteam = sgteam;
    }

    public void setTcount(String tcount) {
        this.tcount = tcount;
    }


    public boolean isCanCheck() {
        return canCheck;
    }

    public void setCanCheck(boolean canCheck) {
        this.canCheck = canCheck;
    }

    public boolean isCanAdd() {
        return canAdd;
    }

    public void setCanAdd(boolean canAdd) {
        this.canAdd = canAdd;
    }

    public boolean isCanFinish() {
        return canFinish;
    }

    public void setCanFinish(boolean canFinish) {
        this.canFinish = canFinish;
    }

    public String getHxinfoString() {
        return hxinfoString;
    }

    public void setHxinfoString(String hxinfoString) {
        this.hxinfoString = hxinfoString;
    }

    public String getCheckinfo() {
        return checkinfo;
    }

    public void setCheckinfo(String checkinfo) {
        this.checkinfo = checkinfo;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public List<StuffCancelationAddModel> getAddlist() {
        return addlist;
    }

    public void setAddlist(List<StuffCancelationAddModel> addlist) {
        this.addlist = addlist;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getLytime() {
        return lytime;
    }

    public void setLytime(String lytime) {
        this.lytime = lytime;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getWBSCode() {
        return WBSCode;
    }

    /**
     * The parameter differs from the field only in case, so the bare WBSCode on the next line is
     * the field and no this qualifier is needed.
     */
    public void setWBSCode(String wBSCode) {
        WBSCode = wBSCode;
    }

    public String getUnitid() {
        return unitid;
    }

    public void setUnitid(String unitid) {
        this.unitid = unitid;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<StuffCancelationDetailInfo> getDetailInfo() {
        return detailInfo;
    }

    public void setDetailInfo(List<StuffCancelationDetailInfo> detailInfo) {
        this.detailInfo = detailInfo;
    }

    public String getUnitname() {
        return unitname;
    }

    public void setUnitname(String unitname) {
        this.unitname = unitname;
    }

    public List<StuffCancelationHxInfo> getHxinfo() {
        return hxinfo;
    }

    public void setHxinfo(List<StuffCancelationHxInfo> hxinfo) {
        this.hxinfo = hxinfo;
    }

    public String getHxstate() {
        return hxstate;
    }

    public void setHxstate(String hxstate) {
        this.hxstate = hxstate;
    }

    public String getCreater() {
        return creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getCheckstate() {
        return checkstate;
    }

    public void setCheckstate(String checkstate) {
        this.checkstate = checkstate;
    }

    public String getChecktime() {
        return checktime;
    }

    public void setChecktime(String checktime) {
        this.checktime = checktime;
    }

    /**
     * phxmoney and tmoney are text; nothing here derives one from the other or from the add list.
     */
    public String getPhxmoney() {
        return phxmoney;
    }

    public void setPhxmoney(String phxmoney) {
        this.phxmoney = phxmoney;
    }

    public String getTmoney() {
        return tmoney;
    }

    public void setTmoney(String tmoney) {
        this.tmoney = tmoney;
    }
}
