package com.zenbetia.xinao.network.response;

import java.util.List;

/**
 * 数字监理的我的项目列表。
 */
public class DSgetMyProListResponse extends BaseErrorResponse {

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

		private String gid;

		private String procode;

		private String proname;

		private String typeid;

		/** 项目类型名称 */
		private String protype;

		private String process;

		private String processname;

		/** 监理 */
		private String jl;

		/** 检查记录数 */
		private String checkcnt;

		public String getGid() {
			return gid;
		}

		public void setGid(String gid) {
			this.gid = gid;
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

		public String getProtype() {
			return protype;
		}

		public void setProtype(String protype) {
			this.protype = protype;
		}

		public String getProcess() {
			return process;
		}

		public void setProcess(String process) {
			this.process = process;
		}

		public String getProcessname() {
			return processname;
		}

		public void setProcessname(String processname) {
			this.processname = processname;
		}

		public String getJl() {
			return jl;
		}

		public void setJl(String jl) {
			this.jl = jl;
		}

		public String getCheckcnt() {
			return checkcnt;
		}

		public void setCheckcnt(String checkcnt) {
			this.checkcnt = checkcnt;
		}
	}
}
