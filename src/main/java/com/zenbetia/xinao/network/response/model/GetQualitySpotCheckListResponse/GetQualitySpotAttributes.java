/*
 * Holds the fields of one quality spot-check plan as Gson reads them, each filled from the JSON
 * key of its own name and kept as a string. There are no setters, so callers can only read a plan
 * once it has been parsed.
 */
package com.zenbetia.xinao.network.response.model.GetQualitySpotCheckListResponse;

import com.zenbetia.xinao.network.response.model.AServerModel;

public class GetQualitySpotAttributes extends AServerModel {
	/** 主键 **/
	private String gid;
	/** 计划名称 **/
	private String name;
	private String becode;
	private String nature;
	/** 抽检数量 **/
	private String count;
	/** 抽查时间 **/
	private String ctime;
	private String tctime;
	/** 抽查开始时间(xvoucher使用) **/
	private String rstime;
	/** 抽查结束时间(xvoucher使用) **/
	private String retime;
	/** 状态(抽查、审核：三个状态) **/
	private String state;
	/** 审核人ID **/
	private String checkerid;
	
	private String checker;
	/** 计划完成时间 **/
	private String finishtime;
	
	private String ecode;
	
	private String creater;
	
	private String createrid;
	
	private String createtime;
	
	private String files1;
	
	private String files2;
	 
	/**
	 * The primary key is text; compare it with equals, not ==.
	 */
	public String getGid() {
		return gid;
	}

	public String getName() {
		return name;
	}

	public String getCtime() {
		return ctime;
	}

	public String getTctime() {
		return tctime;
	}

	/**
	 * The start and end times are separate strings, so nothing here checks that the start comes
	 * before the end.
	 */
	public String getRstime() {
		return rstime;
	}

	public String getRetime() {
		return retime;
	}

	/**
	 * The state comes back exactly as sent, so checks against its states compare strings, and a
	 * missing key yields null.
	 */
	public String getState() {
		return state;
	}

	public String getCheckerid() {
		return checkerid;
	}
	
	public String getChecker() {
		return checker;
	}

	public String getNature() {
		return nature;
	}

	/**
	 * The count is returned as text; callers must parse it before arithmetic, and a non-numeric
	 * value fails at that point, not here.
	 */
	public String getCount() {
		return count;
	}

	public String getEcode() {
		return ecode;
	}

	public String getCreaterid() {
		return createrid;
	}

	public String getCreater() {
		return creater;
	}

	public String getCreatetime() {
		return createtime;
	}

	public String getBecode() {
		return becode;
	}

	public String getFinishtime() {
		return finishtime;
	}

	public String getFiles1() {
		return files1;
	}

	public String getFiles2() {
		return files2;
	}
	
	
	
}
