package com.zenbetia.xinao.network.response;

/**
 * 工序能否上报。
 */
public class GXReportStateResponse {

	private boolean success;

	private boolean canReportGX;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public boolean isCanReportGX() {
		return canReportGX;
	}

	public void setCanReportGX(boolean canReportGX) {
		this.canReportGX = canReportGX;
	}
}
