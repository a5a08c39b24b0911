package com.zenbetia.xinao.network.response.model;

/**
 * 移动端配置与版本信息(地图服务、坐标转换、定位精度、上报间隔、最新版本及下载地址、请求 token)。数值为整数字符串。
 */
public class VersionInfoResponse {

	private boolean success;

	private DataBean data;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {

		private String servicepath;

		private String transparams;

		private String accuracy;

		private String reportinterval;

		private String apppathurl;

		private String appversion;

		private String requesttoken;

		private String updateinfo;

		public String getServicepath() {
			return servicepath;
		}

		public void setServicepath(String servicepath) {
			this.servicepath = servicepath;
		}

		public String getTransparams() {
			return transparams;
		}

		public void setTransparams(String transparams) {
			this.transparams = transparams;
		}

		public String getAccuracy() {
			return accuracy;
		}

		public void setAccuracy(String accuracy) {
			this.accuracy = accuracy;
		}

		public String getReportinterval() {
			return reportinterval;
		}

		public void setReportinterval(String reportinterval) {
			this.reportinterval = reportinterval;
		}

		public String getApppathurl() {
			return apppathurl;
		}

		public void setApppathurl(String apppathurl) {
			this.apppathurl = apppathurl;
		}

		public String getAppversion() {
			return appversion;
		}

		public void setAppversion(String appversion) {
			this.appversion = appversion;
		}

		public String getRequesttoken() {
			return requesttoken;
		}

		public void setRequesttoken(String requesttoken) {
			this.requesttoken = requesttoken;
		}

		public String getUpdateinfo() {
			return updateinfo;
		}

		public void setUpdateinfo(String updateinfo) {
			this.updateinfo = updateinfo;
		}
	}
}
