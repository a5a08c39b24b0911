package com.zenbetia.xinao.network.response;

import java.util.List;

/**
 * 治理月报列表。
 */
public class ProjectCleanResponse {

	private boolean success;

	private List<ItemsBean> items;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public List<ItemsBean> getItems() {
		return items;
	}

	public void setItems(List<ItemsBean> items) {
		this.items = items;
	}

	public static class ItemsBean {

		private String gid;

		/** 企业 */
		private String sysqiyename;

		/** 月份 */
		private String reportmonth;

		private String state;

		/** 完成时间 */
		private String reporttime;

		/** 上报人 */
		private String creater;

		public String getGid() {
			return gid;
		}

		public void setGid(String gid) {
			this.gid = gid;
		}

		public String getSysqiyename() {
			return sysqiyename;
		}

		public void setSysqiyename(String sysqiyename) {
			this.sysqiyename = sysqiyename;
		}

		public String getReportmonth() {
			return reportmonth;
		}

		public void setReportmonth(String reportmonth) {
			this.reportmonth = reportmonth;
		}

		public String getState() {
			return state;
		}

		public void setState(String state) {
			this.state = state;
		}

		public String getReporttime() {
			return reporttime;
		}

		public void setReporttime(String reporttime) {
			this.reporttime = reporttime;
		}

		public String getCreater() {
			return creater;
		}

		public void setCreater(String creater) {
			this.creater = creater;
		}
	}
}
