package com.zenbetia.xinao.network.response;

/**
 * 安全帽平台的 SIP 注册信息。
 */
public class GetSipInfoResponse extends BaseAQMResponse {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {

		private SipConfigBean sipConfig;

		public SipConfigBean getSipConfig() {
			return sipConfig;
		}

		public void setSipConfig(SipConfigBean sipConfig) {
			this.sipConfig = sipConfig;
		}

		public static class SipConfigBean {

			private String sipHost;

			private String sipId;

			private String sipPwd;

			public String getSipHost() {
				return sipHost;
			}

			public void setSipHost(String sipHost) {
				this.sipHost = sipHost;
			}

			public String getSipId() {
				return sipId;
			}

			public void setSipId(String sipId) {
				this.sipId = sipId;
			}

			public String getSipPwd() {
				return sipPwd;
			}

			public void setSipPwd(String sipPwd) {
				this.sipPwd = sipPwd;
			}
		}
	}
}
