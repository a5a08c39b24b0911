package com.zenbetia.xinao.model.business.spot.event;

/**
 * 三变更（设计变更、现场签证、质量整改）事件
 */
public class ThreeChangeEvent extends ASpotEvent {

	private String reason;

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}
}
