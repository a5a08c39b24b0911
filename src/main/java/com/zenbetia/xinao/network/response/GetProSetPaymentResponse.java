package com.zenbetia.xinao.network.response;

import java.io.Serializable;
import java.util.List;

/**
 * 青苗赔偿的赔偿类型配置列表，code 为 "00000" 表示成功。
 */
public class GetProSetPaymentResponse {

	private String code;

	private String msg;

	private List<DataBean> data;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	/**
	 * 一种赔偿类型：名称 payType 与计量单位 payUnit。
	 */
	public static class DataBean implements Serializable {
		private static final long serialVersionUID = 1L;

		private String gid;

		private String payType;

		private String payUnit;

		public String getGid() {
			return gid;
		}

		public void setGid(String gid) {
			this.gid = gid;
		}

		public String getPayType() {
			return payType;
		}

		public void setPayType(String payType) {
			this.payType = payType;
		}

		public String getPayUnit() {
			return payUnit;
		}

		public void setPayUnit(String payUnit) {
			this.payUnit = payUnit;
		}
	}
}
