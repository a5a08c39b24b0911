package com.zenbetia.xinao.network.response;

import java.io.Serializable;
import java.util.List;

/**
 * 项目下的危险作业申请列表。
 */
public class GetDangerListByProidResponse {

	private boolean success;

	private String msg;

	private List<ItemsBean> items;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public List<ItemsBean> getItems() {
		return items;
	}

	public void setItems(List<ItemsBean> items) {
		this.items = items;
	}

	public static class ItemsBean implements Serializable {
		private static final long serialVersionUID = 1L;

		private String gid;

		private String proid;

		private String workcontent;

		/** 申请单位 */
		private String sgdw;

		private String creater;

		private String createtime;

		private String starttime;

		private String endtime;

		private String dangerlev;

		/** 审核状态，"4" 为已通过 */
		private String shstate;

		/** 作业未完成数 */
		private String onCount;

		/** 作业完成数 */
		private String finishCount;

		private boolean canCheck;

		/** 能否发起作业 */
		private boolean canFqWxzy;

		public String getGid() {
			return gid;
		}

		public void setGid(String gid) {
			this.gid = gid;
		}

		public String getProid() {
			return proid;
		}

		public void setProid(String proid) {
			this.proid = proid;
		}

		public String getWorkcontent() {
			return workcontent;
		}

		public void setWorkcontent(String workcontent) {
			this.workcontent = workcontent;
		}

		public String getSgdw() {
			return sgdw;
		}

		public void setSgdw(String sgdw) {
			this.sgdw = sgdw;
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

		public String getStarttime() {
			return starttime;
		}

		public void setStarttime(String starttime) {
			this.starttime = starttime;
		}

		public String getEndtime() {
			return endtime;
		}

		public void setEndtime(String endtime) {
			this.endtime = endtime;
		}

		public String getDangerlev() {
			return dangerlev;
		}

		public void setDangerlev(String dangerlev) {
			this.dangerlev = dangerlev;
		}

		public String getShstate() {
			return shstate;
		}

		public void setShstate(String shstate) {
			this.shstate = shstate;
		}

		public String getOnCount() {
			return onCount;
		}

		public void setOnCount(String onCount) {
			this.onCount = onCount;
		}

		public String getFinishCount() {
			return finishCount;
		}

		public void setFinishCount(String finishCount) {
			this.finishCount = finishCount;
		}

		public boolean isCanCheck() {
			return canCheck;
		}

		public void setCanCheck(boolean canCheck) {
			this.canCheck = canCheck;
		}

		public boolean isCanFqWxzy() {
			return canFqWxzy;
		}

		public void setCanFqWxzy(boolean canFqWxzy) {
			this.canFqWxzy = canFqWxzy;
		}
	}
}
