package com.zenbetia.xinao.network.response;

/**
 * 用户的消息数与首页统计：count 为消息总数，unreadcount 为未读数，data 为危险作业/项目数。
 */
public class CountByUserBean {

	private String code;

	private boolean success;

	private int count;

	private int unreadcount;

	private DataBean data;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getUnreadcount() {
		return unreadcount;
	}

	public void setUnreadcount(int unreadcount) {
		this.unreadcount = unreadcount;
	}

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {

		private String dangerCount;

		private String projectCount;

		public String getDangerCount() {
			return dangerCount;
		}

		public void setDangerCount(String dangerCount) {
			this.dangerCount = dangerCount;
		}

		public String getProjectCount() {
			return projectCount;
		}

		public void setProjectCount(String projectCount) {
			this.projectCount = projectCount;
		}
	}
}
