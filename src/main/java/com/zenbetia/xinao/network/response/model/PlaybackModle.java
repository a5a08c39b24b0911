package com.zenbetia.xinao.network.response.model;

/**
 * 一段可回放的录像。url 与相机名称 cName 不在返回的时间段里，由界面补上。
 */
public class PlaybackModle {

	private String beginTime;

	private String endTime;

	private String url;

	private String cName;

	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getcName() {
		return cName;
	}

	public void setcName(String cName) {
		this.cName = cName;
	}
}
