package com.zenbetia.xinao.network.response;

/**
 * 物资领用的默认库存地点。
 */
public class getMrLocateResponse {

	private boolean success;

	private String loc;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getLoc() {
		return loc;
	}

	public void setLoc(String loc) {
		this.loc = loc;
	}
}
