package com.zenbetia.xinao.network.response;

import java.util.List;

/**
 * 安全技术交底的培训内容字典。
 */
public class GetAQJSJDTrainResponse {

	private boolean success;

	private List<ItemsBean> data;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public List<ItemsBean> getData() {
		return data;
	}

	public void setData(List<ItemsBean> data) {
		this.data = data;
	}

	public static class ItemsBean {

		private String gid;

		private String dname;

		public String getGid() {
			return gid;
		}

		public void setGid(String gid) {
			this.gid = gid;
		}

		public String getDname() {
			return dname;
		}

		public void setDname(String dname) {
			this.dname = dname;
		}
	}
}
