package com.zenbetia.xinao.model.business.constructtask;

import com.zenbetia.xinao.model.business.ABusinessModel;

/**
 * 驳回原因
 */
public class ReasonModel extends ABusinessModel {

	private static final long serialVersionUID = 1L;

	private String reason;

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}
}
