package com.cyralor.weather.net.response;

/**
 * 百度 IP 定位（location/ip，按请求方 IP）返回
 */
public class LocByIpResponse {

	private String address;
	private int status;
	private BaiduCityResponse.Content content;

	public String getAddress() {
		return address;
	}

	public int getStatus() {
		return status;
	}

	public BaiduCityResponse.Content getContent() {
		return content;
	}
}
