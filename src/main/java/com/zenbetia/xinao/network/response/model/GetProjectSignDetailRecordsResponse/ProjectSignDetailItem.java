/*
 * Holds one sign-in entry, its date and location, both kept as the raw strings from the JSON keys
 * datetime and location.
 */
package com.zenbetia.xinao.network.response.model.GetProjectSignDetailRecordsResponse;

import com.zenbetia.xinao.network.response.model.AServerModel;

public class ProjectSignDetailItem extends AServerModel {

	/** 签到日期 **/
	private String datetime;
	/** 签到位置 **/
	private String location;

	public String getDatetime() {
		return datetime;
	}

	public String getLocation() {
		return location;
	}
}
