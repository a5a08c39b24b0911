package com.demo.sdk6x.live;

import java.io.Serializable;
import java.util.Map;

/**
 * 打开直播页时传入的业务信息：当前用户、监控点、所属项目与相关接口地址
 */
public class ServiceModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userid;
	private String username;
	private String ccode;
	private String cname;
	private String proid;
	/** 上报在线观看的接口地址 */
	private String url;
	/** 项目监控点列表的接口地址 */
	private String cameraListUrl;
	/** 请求监控点列表的参数 */
	private Map<String, String> cameraListParamsMap;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getCcode() {
		return ccode;
	}

	public void setCcode(String ccode) {
		this.ccode = ccode;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public String getProid() {
		return proid;
	}

	public void setProid(String proid) {
		this.proid = proid;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getCameraListUrl() {
		return cameraListUrl;
	}

	public void setCameraListUrl(String cameraListUrl) {
		this.cameraListUrl = cameraListUrl;
	}

	public Map<String, String> getCameraListParamsMap() {
		return cameraListParamsMap;
	}

	public void setCameraListParamsMap(Map<String, String> cameraListParamsMap) {
		this.cameraListParamsMap = cameraListParamsMap;
	}
}
