/*
 * Holds one invited user's response to a meeting: whether they replied, whether they signed, and
 * the opinion they gave. Each is stored as a code string and read through boolean helpers.
 */
package com.zenbetia.xinao.network.response.model.GetHSJDByPro;

import com.zenbetia.xinao.network.response.model.AServerModel;

/**
 * 会议签字的返回结果
 */

public class SignResult extends AServerModel{
	private String userid;
	private String username;
	private String usertype;
	private String isreply;
	private String reason;
	private String replytime;
	private String issign;
	private String signtime;
	private String state;
	private String stateinfo;
	private String statetime;
	
	public String getUserid() {
		return userid;
	}

	public String getUsername() {
		return username;
	}

	public String getUsertype() {
		return usertype;
	}

	public String getIsreply() {
		return isreply;
	}

	public String getReason() {
		return reason;
	}

	public String getReplytime() {
		return replytime;
	}

	public String getIssign() {
		return issign;
	}

	public String getSigntime() {
		return signtime;
	}

	public String getState() {
		return state;
	}

	public String getStateinfo() {
		return stateinfo;
	}

	public String getStatetime() {
		return statetime;
	}
	public  boolean isSigned(){
		return  "1".equalsIgnoreCase(issign);
	}

	/**
	 * Anything except "0" counts as replied, including null; a null isreply makes isReplied true
	 * while isAccepted and isRefused are both false.
	 */
	public boolean isReplied(){
		return !"0".equalsIgnoreCase(isreply);
	}

	public boolean isAccepted(){
		return "1".equalsIgnoreCase(isreply);
	}

	public boolean isRefused(){
		return "2".equalsIgnoreCase(isreply);
	}

	/**
	 * The state field follows the same pattern: "1" means agreed, "2" means disagreed, and any
	 * other non-"0" value, null included, counts as published with neither verdict.
	 */
	public boolean isOpinionPublished(){
		return !"0".equalsIgnoreCase(state);
	}

	public boolean isAgreed(){
		return "1".equalsIgnoreCase(state);
	}

	public boolean isDisagreed(){
		return "2".equalsIgnoreCase(state);
	}
}
