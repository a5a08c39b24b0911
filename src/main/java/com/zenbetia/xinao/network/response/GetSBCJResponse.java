package com.zenbetia.xinao.network.response;

import java.util.List;

/**
 * 试压设备厂家列表。
 */
public class GetSBCJResponse {

	private boolean success;

	private List<SBCJBean> items;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public List<SBCJBean> getItems() {
		return items;
	}

	public void setItems(List<SBCJBean> items) {
		this.items = items;
	}

	public static class SBCJBean {

		private String manufacturer;

		/** 设备编号前缀 */
		private String prefix;

		public String getManufacturer() {
			return manufacturer;
		}

		public void setManufacturer(String manufacturer) {
			this.manufacturer = manufacturer;
		}

		public String getPrefix() {
			return prefix;
		}

		public void setPrefix(String prefix) {
			this.prefix = prefix;
		}
	}
}
