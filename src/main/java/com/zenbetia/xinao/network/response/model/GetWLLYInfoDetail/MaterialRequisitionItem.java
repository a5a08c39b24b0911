/*
 * Model of one requisition row in the list reply, holding ids, names, times, state and amounts as
 * raw Strings. Gson fills it from each element of the list's items array, and public setters let
 * callers overwrite most fields afterwards. Times and amounts are neither parsed nor checked here,
 * and a key absent from the JSON leaves its field null.
 */
package com.zenbetia.xinao.network.response.model.GetWLLYInfoDetail;

import com.zenbetia.xinao.network.response.model.AServerModel;

public class MaterialRequisitionItem extends AServerModel {
	
	private String unitid;			//所属公司id
	private String sgteam;			//施工队id
	private String sgteamname;	    //施工队名称
	private String name;			//申请单名称
	private String gid;				//申请单id
	private String porid;			//项目id
	private String sgunit;			//施工单位id
	private String creater;			//申请人
	private String createrid;		//申请人id
	private String createtime;		//申请时间	
	private String state;			//申请单状态
	private String checkerid;		//审核人id
	private String checker;			//审核人
	private String checktime;		//审核通过/审核驳回时间
	private String checkdes;		//审核信息
	/**
	 * ecode carries no comment, but it has both a getter and a setter like the fields around it.
	 */
	private String ecode;          
	private String warningtype;		//警情类别
	private String statename;
	private String money;
	private String pmoney;
	
	public String getUnitid() {
		return unitid;
	}
	
	public String getSgteam() {
		return sgteam;
	}
	public String getSgteamname() {
		return sgteamname;
	}
	public String getName() {
		return name;
	}
	public String getGid() {
		return gid;
	}
	public String getPorid() {
		return porid;
	}
	public String getSgunit() {
		return sgunit;
	}
	public String getCreater() {
		return creater;
	}
	public String getCreaterid() {
		return createrid;
	}
	public String getCreatetime() {
		return createtime;
	}
	public String getState() {
		return state;
	}
	public String getCheckerid() {
		return checkerid;
	}
	public String getChecker() {
		return checker;
	}
	public String getChecktime() {
		return checktime;
	}
	public String getCheckdes() {
		return checkdes;
	}
	public String getEcode() {
		return ecode;
	}
	public String getWarningtype() {
		return warningtype;
	}
	/**
	 * Setters start at gid. unitid, sgteam, sgteamname and name have getters only, so those four
	 * keep whatever deserialization gave them.
	 */
	public void setGid(String gid) {
		this.gid = gid;
	}

	public void setPorid(String porid) {
		this.porid = porid;
	}

	public void setSgunit(String sgunit) {
		this.sgunit = sgunit;
	}

	public void setCreater(String creater) {
		this.creater = creater;
	}

	public void setCreaterid(String createrid) {
		this.createrid = createrid;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setCheckerid(String checkerid) {
		this.checkerid = checkerid;
	}

	public void setChecker(String checker) {
		this.checker = checker;
	}

	public void setChecktime(String checktime) {
		this.checktime = checktime;
	}

	public void setCheckdes(String checkdes) {
		this.checkdes = checkdes;
	}

	public void setEcode(String ecode) {
		this.ecode = ecode;
	}
	public void setWarningtype(String warningtype) {
		this.warningtype = warningtype;
	}

	/**
	 * statename sits beside state, and the class never derives one from the other. Each comes
	 * straight from the JSON or from its own setter.
	 */
	public String getStatename() {
		return statename;
	}

	public void setStatename(String statename) {
		this.statename = statename;
	}

	/**
	 * money and pmoney are plain Strings, and an amount such as "12.50" must be parsed by the
	 * caller.
	 */
	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getPmoney() {
		return pmoney;
	}

	public void setPmoney(String pmoney) {
		this.pmoney = pmoney;
	}
	
}
