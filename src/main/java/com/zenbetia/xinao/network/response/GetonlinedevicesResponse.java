package com.zenbetia.xinao.network.response;

import java.util.List;

/**
 * 在线的安全帽设备。
 */
public class GetonlinedevicesResponse extends BaseAQMResponse {

	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	public static class DataBean {

		private String deviceId;

		private String deviceName;

		private String userName;

		private String sipId;

		public String getDeviceId() {
			return deviceId;
		}

		public void setDeviceId(String deviceId) {
			this.deviceId = deviceId;
		}

		public String getDeviceName() {
			return deviceName;
		}

		public void setDeviceName(String deviceName) {
			this.deviceName = deviceName;
		}

		public String getUserName() {
			return userName;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public String getSipId() {
			return sipId;
		}

		public void setSipId(String sipId) {
			this.sipId = sipId;
		}
	}
}
