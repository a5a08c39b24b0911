package com.zenbetia.xinao.network.response;

import java.util.List;

/**
 * 项目角色及各角色下可选的人员(树)。
 */
public class GetRoleResponse {

	private boolean success;

	private List<Role> items;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public List<Role> getItems() {
		return items;
	}

	public void setItems(List<Role> items) {
		this.items = items;
	}

	public static class Role {

		private String code;

		private String text;

		private List<ChildrenBean> children;

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

		public List<ChildrenBean> getChildren() {
			return children;
		}

		public void setChildren(List<ChildrenBean> children) {
			this.children = children;
		}

		public static class ChildrenBean {

			private String id;

			private String code;

			/** 姓名 */
			private String text;

			private String groupname;

			public String getId() {
				return id;
			}

			public void setId(String id) {
				this.id = id;
			}

			public String getCode() {
				return code;
			}

			public void setCode(String code) {
				this.code = code;
			}

			public String getText() {
				return text;
			}

			public void setText(String text) {
				this.text = text;
			}

			public String getGroupname() {
				return groupname;
			}

			public void setGroupname(String groupname) {
				this.groupname = groupname;
			}
		}
	}
}
