package com.zenbetia.xinao.network.response.model.GetSGRWResponse;

import java.io.Serializable;

/**
 * 施工任务的指派/接收信息；state "0" 未接收、"2" 已驳回。
 */
public class TaskModel implements Serializable {
	private static final long serialVersionUID = 1L;

	private String state;

	/** 任务说明 */
	private String info;

	/** 施工单位 id */
	private String unitid;

	private String unitname;

	/** 施工队长 id */
	private String sgdzid;

	private String sgdzname;

	/** 技术员 */
	private String jsyname;

	/** 验收人员 */
	private String ysry;

	/** 质检人员 */
	private String zjry;

	/** 安全员 */
	private String aqy;

	/** 驳回原因 */
	private String reason;

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getUnitid() {
		return unitid;
	}

	public void setUnitid(String unitid) {
		this.unitid = unitid;
	}

	public String getUnitname() {
		return unitname;
	}

	public void setUnitname(String unitname) {
		this.unitname = unitname;
	}

	public String getSgdzid() {
		return sgdzid;
	}

	public void setSgdzid(String sgdzid) {
		this.sgdzid = sgdzid;
	}

	public String getSgdzname() {
		return sgdzname;
	}

	public void setSgdzname(String sgdzname) {
		this.sgdzname = sgdzname;
	}

	public String getJsyname() {
		return jsyname;
	}

	public void setJsyname(String jsyname) {
		this.jsyname = jsyname;
	}

	public String getYsry() {
		return ysry;
	}

	public void setYsry(String ysry) {
		this.ysry = ysry;
	}

	public String getZjry() {
		return zjry;
	}

	public void setZjry(String zjry) {
		this.zjry = zjry;
	}

	public String getAqy() {
		return aqy;
	}

	public void setAqy(String aqy) {
		this.aqy = aqy;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}
}
