package com.zenbetia.xinao.network.response;

import java.util.List;

/**
 * 组织联动(区域/公司两级)列表。
 */
public class GroupLinkageResponse {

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

	/**
	 * 一级组织及其下属组织。
	 */
	public static class ItemsBean {

		private String name;

		private String code;

		private String ecode;

		private List<ChildrenBean> children;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getEcode() {
			return ecode;
		}

		public void setEcode(String ecode) {
			this.ecode = ecode;
		}

		public List<ChildrenBean> getChildren() {
			return children;
		}

		public void setChildren(List<ChildrenBean> children) {
			this.children = children;
		}

		public static class ChildrenBean {

			private String name;

			private String code;

			private String ecode;

			public String getName() {
				return name;
			}

			public void setName(String name) {
				this.name = name;
			}

			public String getCode() {
				return code;
			}

			public void setCode(String code) {
				this.code = code;
			}

			public String getEcode() {
				return ecode;
			}

			public void setEcode(String ecode) {
				this.ecode = ecode;
			}
		}
	}
}
