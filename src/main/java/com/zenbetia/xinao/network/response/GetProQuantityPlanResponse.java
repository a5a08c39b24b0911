package com.zenbetia.xinao.network.response;

import java.util.List;

/**
 * 项目的工程量上报单(按施工单位)。
 */
public class GetProQuantityPlanResponse {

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

		private String groupid;

		private String groupname;

		private String creater;

		private String createtime;

		private String status;

		private boolean canCheck;

		public String getGroupid() {
			return groupid;
		}

		public void setGroupid(String groupid) {
			this.groupid = groupid;
		}

		public String getGroupname() {
			return groupname;
		}

		public void setGroupname(String groupname) {
			this.groupname = groupname;
		}

		public String getCreater() {
			return creater;
		}

		public void setCreater(String creater) {
			this.creater = creater;
		}

		public String getCreatetime() {
			return createtime;
		}

		public void setCreatetime(String createtime) {
			this.createtime = createtime;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public boolean isCanCheck() {
			return canCheck;
		}

		public void setCanCheck(boolean canCheck) {
			this.canCheck = canCheck;
		}
	}
}
