/*
 * Describes one entry in a change history: ids, type, reason, planned time, state, creator and
 * creation time, plus permission flags and approval-flow fields. Gson reads the JSON key proid
 * into projectId, and the other fields keep their own names. The permission and approval fields
 * have setters, while the descriptive fields (gid, projectId, type, reason, plantime, state,
 * createtime, createrid, creater) are read-only here.
 */
package com.zenbetia.xinao.network.response.model.ThreeChangeFunctionInfo;

import com.zenbetia.xinao.network.response.model.AServerModel;
import com.google.gson.annotations.SerializedName;

public class ThreeChangeServerItem extends AServerModel{
	private String gid;
	@SerializedName("proid")
	private String projectId;
	private String type;
	private String reason;
	/**
	 * Kept as a String, so no date parsing or validation happens in this class.
	 */
	private String plantime;
	private String state;
	//  是否超过今日两个（超过-》只能查看或者作废）
	private boolean overstate;  // 状态(超时)
	private String  stateName;  // 审批流程status 显示
	private String orderId;  //   审批流程 订单id
	/**
	 * An int that reads 0 when never assigned. This class gives no meaning to its values.
	 */
	private int visaSign; // 申请的签证状态
	private boolean canEdit; //是否有编辑权限，true：有，false：没有
	private boolean isBudgetCheck; //是否设计预算校审权限，true：有，false：没有
	private boolean canCheck;//是否能后执行在线校审，true：能，false：不能
	/**
	 * Unlike the boolean flags beside it, canDel is an int, so callers must compare its value
	 * rather than test it as true or false. It reads 0 when never assigned.
	 */
	private int canDel;
	private String createtime;
	private String createrid;
	private String creater;
	

	public boolean isOverstate() {
		return overstate;
	}

	public void setOverstate(boolean overstate) {
		this.overstate = overstate;
	}

	public String getStateName() {
		return stateName;
	}

	public void setStateName(String stateName) {
		this.stateName = stateName;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public int getVisaSign() {
		return visaSign;
	}

	public void setVisaSign(int visaSign) {
		this.visaSign = visaSign;
	}

	public boolean isCanEdit() {
		return canEdit;
	}

	public void setCanEdit(boolean canEdit) {
		this.canEdit = canEdit;
	}

	public boolean isBudgetCheck() {
		return isBudgetCheck;
	}

	public void setBudgetCheck(boolean budgetCheck) {
		isBudgetCheck = budgetCheck;
	}

	public boolean isCanCheck() {
		return canCheck;
	}

	public void setCanCheck(boolean canCheck) {
		this.canCheck = canCheck;
	}

	public int getCanDel() {
		return canDel;
	}

	public void setCanDel(int canDel) {
		this.canDel = canDel;
	}

	public String getGid() {
		return gid;
	}
	public String getProjectId() {
		return projectId;
	}
	public String getType() {
		return type;
	}
	public String getReason() {
		return reason;
	}
	public String getPlantime() {
		return plantime;
	}
	public String getState() {
		return state;
	}
	public String getCreatetime() {
		return createtime;
	}
	public String getCreaterid() {
		return createrid;
	}
	public String getCreater() {
		return creater;
	}
}
