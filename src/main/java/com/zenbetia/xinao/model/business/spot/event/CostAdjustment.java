package com.zenbetia.xinao.model.business.spot.event;

import com.zenbetia.xinao.model.business.ABusinessModel;
import com.zenbetia.xinao.model.business.User;

/**
 * 变更/签证的费用调整：金额、说明、调整人与时间
 */
public class CostAdjustment extends ABusinessModel {

	private static final long serialVersionUID = 1L;

	private String id;
	private String eventId;
	private String cost;
	private String explain;
	private User adjustedBy;
	private String adjustedOn;
	private String status;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getEventId() {
		return eventId;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public String getCost() {
		return cost;
	}

	public void setCost(String cost) {
		this.cost = cost;
	}

	public String getExplain() {
		return explain;
	}

	public void setExplain(String explain) {
		this.explain = explain;
	}

	public User getAdjustedBy() {
		return adjustedBy;
	}

	public void setAdjustedBy(User adjustedBy) {
		this.adjustedBy = adjustedBy;
	}

	public String getAdjustedOn() {
		return adjustedOn;
	}

	public void setAdjustedOn(String adjustedOn) {
		this.adjustedOn = adjustedOn;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
