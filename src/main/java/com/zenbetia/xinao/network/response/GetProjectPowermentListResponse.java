package com.zenbetia.xinao.network.response;

import java.util.List;

/**
 * 授权记录列表；canFq 表示能否发起授权。
 */
public class GetProjectPowermentListResponse extends BaseErrorResponse {

	private boolean success;

	private boolean canFq;

	private List<EMPowerBean> items;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public boolean isCanFq() {
		return canFq;
	}

	public void setCanFq(boolean canFq) {
		this.canFq = canFq;
	}

	public List<EMPowerBean> getItems() {
		return items;
	}

	public void setItems(List<EMPowerBean> items) {
		this.items = items;
	}

	/**
	 * 一条授权；state "0" 为未确认。
	 */
	public static class EMPowerBean {

		private String gid;

		private String origin;

		private String entity;

		private String entitygrouplev;

		private String glstname;

		private String creater;

		private String createrid;

		private String createtime;

		private String state;

		/** 总检查数 */
		private String sum;

		/** 不合格数 */
		private String offcount;

		/** 已反馈数 */
		private String fkcount;

		public String getGid() {
			return gid;
		}

		public void setGid(String gid) {
			this.gid = gid;
		}

		public String getOrigin() {
			return origin;
		}

		public void setOrigin(String origin) {
			this.origin = origin;
		}

		public String getEntity() {
			return entity;
		}

		public void setEntity(String entity) {
			this.entity = entity;
		}

		public String getEntitygrouplev() {
			return entitygrouplev;
		}

		public void setEntitygrouplev(String entitygrouplev) {
			this.entitygrouplev = entitygrouplev;
		}

		public String getGlstname() {
			return glstname;
		}

		public void setGlstname(String glstname) {
			this.glstname = glstname;
		}

		public String getCreater() {
			return creater;
		}

		public void setCreater(String creater) {
			this.creater = creater;
		}

		public String getCreaterid() {
			return createrid;
		}

		public void setCreaterid(String createrid) {
			this.createrid = createrid;
		}

		public String getCreatetime() {
			return createtime;
		}

		public void setCreatetime(String createtime) {
			this.createtime = createtime;
		}

		public String getState() {
			return state;
		}

		public void setState(String state) {
			this.state = state;
		}

		public String getSum() {
			return sum;
		}

		public void setSum(String sum) {
			this.sum = sum;
		}

		public String getOffcount() {
			return offcount;
		}

		public void setOffcount(String offcount) {
			this.offcount = offcount;
		}

		public String getFkcount() {
			return fkcount;
		}

		public void setFkcount(String fkcount) {
			this.fkcount = fkcount;
		}
	}
}
