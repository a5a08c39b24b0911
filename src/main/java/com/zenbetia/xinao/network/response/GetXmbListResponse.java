package com.zenbetia.xinao.network.response;

import java.util.List;

/**
 * 施工单位(项目部)列表。
 */
public class GetXmbListResponse {

	private boolean success;

	private List<XmbBean> data;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public List<XmbBean> getData() {
		return data;
	}

	public void setData(List<XmbBean> data) {
		this.data = data;
	}

	public static class XmbBean {

		private String gid;

		private String name;

		public String getGid() {
			return gid;
		}

		public void setGid(String gid) {
			this.gid = gid;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}
}
