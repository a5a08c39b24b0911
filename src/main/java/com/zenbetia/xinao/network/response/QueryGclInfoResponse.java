package com.zenbetia.xinao.network.response;

import com.zenbetia.xinao.network.response.model.QuantityCheckInfo;

import java.util.List;

/**
 * 工程量上报单的明细与审核信息；state "2" 为已审核。
 */
public class QueryGclInfoResponse {

	private boolean success;

	private boolean canCheck;

	/** 上报单 id */
	private String baseId;

	private String state;

	private List<QuantityCheckInfo> checkInfo;

	private List<ItemsBean> items;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public boolean isCanCheck() {
		return canCheck;
	}

	public void setCanCheck(boolean canCheck) {
		this.canCheck = canCheck;
	}

	public String getBaseId() {
		return baseId;
	}

	public void setBaseId(String baseId) {
		this.baseId = baseId;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public List<QuantityCheckInfo> getCheckInfo() {
		return checkInfo;
	}

	public void setCheckInfo(List<QuantityCheckInfo> checkInfo) {
		this.checkInfo = checkInfo;
	}

	public List<ItemsBean> getItems() {
		return items;
	}

	public void setItems(List<ItemsBean> items) {
		this.items = items;
	}

	/**
	 * 一条工程量。
	 */
	public static class ItemsBean {

		private String wbsname;

		/** 物料编码 */
		private String wlcode;

		/** 物料名称 */
		private String des;

		private String unit;

		private String count;

		/** 实际领用量 */
		private String tcount;

		/** 差异 */
		private String differcount;

		private String remark;

		/** 工程项目 */
		private String protext;

		private String proname;

		/** 压力级别 */
		private String presstext;

		/** 管道规格 */
		private String pipetext;

		private String length;

		private String width;

		private String depth;

		public String getWbsname() {
			return wbsname;
		}

		public void setWbsname(String wbsname) {
			this.wbsname = wbsname;
		}

		public String getWlcode() {
			return wlcode;
		}

		public void setWlcode(String wlcode) {
			this.wlcode = wlcode;
		}

		public String getDes() {
			return des;
		}

		public void setDes(String des) {
			this.des = des;
		}

		public String getUnit() {
			return unit;
		}

		public void setUnit(String unit) {
			this.unit = unit;
		}

		public String getCount() {
			return count;
		}

		public void setCount(String count) {
			this.count = count;
		}

		public String getTcount() {
			return tcount;
		}

		public void setTcount(String tcount) {
			this.tcount = tcount;
		}

		public String getDiffercount() {
			return differcount;
		}

		public void setDiffercount(String differcount) {
			this.differcount = differcount;
		}

		public String getRemark() {
			return remark;
		}

		public void setRemark(String remark) {
			this.remark = remark;
		}

		public String getProtext() {
			return protext;
		}

		public void setProtext(String protext) {
			this.protext = protext;
		}

		public String getProname() {
			return proname;
		}

		public void setProname(String proname) {
			this.proname = proname;
		}

		public String getPresstext() {
			return presstext;
		}

		public void setPresstext(String presstext) {
			this.presstext = presstext;
		}

		public String getPipetext() {
			return pipetext;
		}

		public void setPipetext(String pipetext) {
			this.pipetext = pipetext;
		}

		public String getLength() {
			return length;
		}

		public void setLength(String length) {
			this.length = length;
		}

		public String getWidth() {
			return width;
		}

		public void setWidth(String width) {
			this.width = width;
		}

		public String getDepth() {
			return depth;
		}

		public void setDepth(String depth) {
			this.depth = depth;
		}
	}
}
