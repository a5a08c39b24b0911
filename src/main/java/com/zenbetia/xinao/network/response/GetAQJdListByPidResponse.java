package com.zenbetia.xinao.network.response;

import java.util.List;

/**
 * 项目的安全技术交底记录；canReport 表示当前用户能否上报。
 */
public class GetAQJdListByPidResponse {

	private boolean success;

	private boolean canReport;

	private String msg;

	private List<ItemsBean> items;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public boolean isCanReport() {
		return canReport;
	}

	public void setCanReport(boolean canReport) {
		this.canReport = canReport;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public List<ItemsBean> getItems() {
		return items;
	}

	public void setItems(List<ItemsBean> items) {
		this.items = items;
	}

	public static class ItemsBean {

		private String gid;

		private String creater;

		private String sgdwName;

		private String jdtime;

		private String jdcontent;

		public String getGid() {
			return gid;
		}

		public void setGid(String gid) {
			this.gid = gid;
		}

		public String getCreater() {
			return creater;
		}

		public void setCreater(String creater) {
			this.creater = creater;
		}

		public String getSgdwName() {
			return sgdwName;
		}

		public void setSgdwName(String sgdwName) {
			this.sgdwName = sgdwName;
		}

		public String getJdtime() {
			return jdtime;
		}

		public void setJdtime(String jdtime) {
			this.jdtime = jdtime;
		}

		public String getJdcontent() {
			return jdcontent;
		}

		public void setJdcontent(String jdcontent) {
			this.jdcontent = jdcontent;
		}
	}
}
