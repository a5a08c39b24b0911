package com.zenbetia.xinao.model.business.spot.sign;

import com.zenbetia.xinao.model.business.ABusinessModel;
import com.zenbetia.xinao.model.business.User;

/**
 * 上下班签到记录。state 为服务端签到状态（"1" 已签到）；没有状态时以有无上班时间判断
 */
public class OnOffDutySign extends ABusinessModel {

	private static final long serialVersionUID = 1L;

	private String signedOn;
	private User signedBy;
	private String onTime;
	private String offTime;
	private String onLocation;
	private String offLocation;
	private String state;

	public boolean isSigned() {
		if (state != null && state.trim().length() > 0) {
			return "1".equals(state.trim());
		}
		return onTime != null && onTime.trim().length() > 0;
	}

	public String getSignedOn() {
		return signedOn;
	}

	public void setSignedOn(String signedOn) {
		this.signedOn = signedOn;
	}

	public User getSignedBy() {
		return signedBy;
	}

	public void setSignedBy(User signedBy) {
		this.signedBy = signedBy;
	}

	public String getOnTime() {
		return onTime;
	}

	public void setOnTime(String onTime) {
		this.onTime = onTime;
	}

	public String getOffTime() {
		return offTime;
	}

	public void setOffTime(String offTime) {
		this.offTime = offTime;
	}

	public String getOnLocation() {
		return onLocation;
	}

	public void setOnLocation(String onLocation) {
		this.onLocation = onLocation;
	}

	public String getOffLocation() {
		return offLocation;
	}

	public void setOffLocation(String offLocation) {
		this.offLocation = offLocation;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
