/*
 * Adds three ints, countjd, wtype and state, to the fields of ProjectSimpleInfo, each filled by
 * Gson from a key of the same name; GetMyJdProListResponse holds these in prjList.
 */
package com.zenbetia.xinao2.network.response.model.ProjectSafe;

import com.zenbetia.xinao2.network.response.model.ProjectInfo.ProjectSimpleInfo;

/**
 * 安全建档——项目信息model
 */
public class ProjectSafeInfo extends ProjectSimpleInfo {

	private int countjd ;

	private int wtype;

	/**
	 * Starts at 0, the same value an unset int has, so an absent state key reads as 0 either way.
	 */
	private int state = 0;

	public int getCountjd() {
		return countjd;
	}

	public void setCountjd(int countjd) {
		this.countjd = countjd;
	}

	public int getWtype() {
		return wtype;
	}

	public void setWtype(int wtype) {
		this.wtype = wtype;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
}
