package com.zenbetia.xinao.network.response;

import java.util.List;

/**
 * 直播可选的一级工序。
 */
public class GongxuListResponse {

	private List<ItemsBean> items;

	public List<ItemsBean> getItems() {
		return items;
	}

	public void setItems(List<ItemsBean> items) {
		this.items = items;
	}

	public static class ItemsBean {

		private String name;

		private String gxtype;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getGxtype() {
			return gxtype;
		}

		public void setGxtype(String gxtype) {
			this.gxtype = gxtype;
		}
	}
}
