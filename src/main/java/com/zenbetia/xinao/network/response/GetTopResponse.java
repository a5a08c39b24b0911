package com.zenbetia.xinao.network.response;

import java.util.List;

/**
 * 用户置顶的项目列表。
 */
public class GetTopResponse {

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

		private String proid;

		private String procode;

		private String proname;

		private String typeid;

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

		public String getTypeid() {
			return typeid;
		}

		public void setTypeid(String typeid) {
			this.typeid = typeid;
		}
	}
}
