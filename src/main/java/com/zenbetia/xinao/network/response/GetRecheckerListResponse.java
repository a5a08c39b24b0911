package com.zenbetia.xinao.network.response;

import java.util.List;

/**
 * 可选的复核人。
 */
public class GetRecheckerListResponse {

	private boolean success;

	private List<MenListBean> menList;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public List<MenListBean> getMenList() {
		return menList;
	}

	public void setMenList(List<MenListBean> menList) {
		this.menList = menList;
	}

	public static class MenListBean {

		private String gid;

		private String truename;

		public String getGid() {
			return gid;
		}

		public void setGid(String gid) {
			this.gid = gid;
		}

		public String getTruename() {
			return truename;
		}

		public void setTruename(String truename) {
			this.truename = truename;
		}
	}
}
