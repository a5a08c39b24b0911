package com.zenbetia.xinao.network.response;

/**
 * 当前用户绑定的安全帽及其项目、工序。
 */
public class GetBindInfoResponse extends BaseAQMResponse {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {

		private String deviceId;

		private UserQrCodeBean userQrCode;

		private ProjectQrCodeBean projectQrCode;

		public String getDeviceId() {
			return deviceId;
		}

		public void setDeviceId(String deviceId) {
			this.deviceId = deviceId;
		}

		public UserQrCodeBean getUserQrCode() {
			return userQrCode;
		}

		public void setUserQrCode(UserQrCodeBean userQrCode) {
			this.userQrCode = userQrCode;
		}

		public ProjectQrCodeBean getProjectQrCode() {
			return projectQrCode;
		}

		public void setProjectQrCode(ProjectQrCodeBean projectQrCode) {
			this.projectQrCode = projectQrCode;
		}

		public static class UserQrCodeBean {

			private String username;

			public String getUsername() {
				return username;
			}

			public void setUsername(String username) {
				this.username = username;
			}
		}

		public static class ProjectQrCodeBean {

			private String proid;

			private String procode;

			private String proname;

			private String firstProcedureName;

			private String secondProcedureCode;

			private String secondProcedureName;

			public String getProid() {
				return proid;
			}

			public void setProid(String proid) {
				this.proid = proid;
			}

			public String getProcode() {
				return procode;
			}

			public void setProcode(String procode) {
				this.procode = procode;
			}

			public String getProname() {
				return proname;
			}

			public void setProname(String proname) {
				this.proname = proname;
			}

			public String getFirstProcedureName() {
				return firstProcedureName;
			}

			public void setFirstProcedureName(String firstProcedureName) {
				this.firstProcedureName = firstProcedureName;
			}

			public String getSecondProcedureCode() {
				return secondProcedureCode;
			}

			public void setSecondProcedureCode(String secondProcedureCode) {
				this.secondProcedureCode = secondProcedureCode;
			}

			public String getSecondProcedureName() {
				return secondProcedureName;
			}

			public void setSecondProcedureName(String secondProcedureName) {
				this.secondProcedureName = secondProcedureName;
			}
		}
	}
}
