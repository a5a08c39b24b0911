package com.zenbetia.xinao.model.business.spot.sign;

import com.zenbetia.xinao.model.business.ABusinessModel;

/**
 * 签到明细：时间与位置
 */
public class ProjectSignDetailItem extends ABusinessModel {

	private static final long serialVersionUID = 1L;

	private String datetime;
	private String location;

	public String getDatetime() {
		return datetime;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}
}
