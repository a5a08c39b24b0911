package com.zenbetia.xinao.network.response;

import java.util.List;

/**
 * 安全帽拍摄的图片/视频记录。
 */
public class SelectrecordsResponse extends BaseAQMResponse {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {

		private List<RecordsBean> records;

		public List<RecordsBean> getRecords() {
			return records;
		}

		public void setRecords(List<RecordsBean> records) {
			this.records = records;
		}

		public static class RecordsBean {

			private String projectName;

			private String processName;

			private String processName2;

			private String userName;

			private String filePath;

			private String fileSize;

			private String createTime;

			public String getProjectName() {
				return projectName;
			}

			public void setProjectName(String projectName) {
				this.projectName = projectName;
			}

			public String getProcessName() {
				return processName;
			}

			public void setProcessName(String processName) {
				this.processName = processName;
			}

			public String getProcessName2() {
				return processName2;
			}

			public void setProcessName2(String processName2) {
				this.processName2 = processName2;
			}

			public String getUserName() {
				return userName;
			}

			public void setUserName(String userName) {
				this.userName = userName;
			}

			public String getFilePath() {
				return filePath;
			}

			public void setFilePath(String filePath) {
				this.filePath = filePath;
			}

			public String getFileSize() {
				return fileSize;
			}

			public void setFileSize(String fileSize) {
				this.fileSize = fileSize;
			}

			public String getCreateTime() {
				return createTime;
			}

			public void setCreateTime(String createTime) {
				this.createTime = createTime;
			}
		}
	}
}
