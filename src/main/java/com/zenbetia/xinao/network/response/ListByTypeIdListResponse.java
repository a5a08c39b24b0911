package com.zenbetia.xinao.network.response;

import java.util.List;

/**
 * 青苗赔偿各类型的拍照要求，按赔偿类型分组，code 为 "00000" 表示成功。
 */
public class ListByTypeIdListResponse {

	private String code;

	private String msg;

	private List<List<Data>> data;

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

	public List<List<Data>> getData() {
		return data;
	}

	public void setData(List<List<Data>> data) {
		this.data = data;
	}

	/**
	 * 一条拍照要求。
	 */
	public static class Data {

		/** 赔偿类型 id */
		private String payTypeId;

		private String description;

		/** 示例图 */
		private List<BizFileVOList> bizFileVOList;

		public String getPayTypeId() {
			return payTypeId;
		}

		public void setPayTypeId(String payTypeId) {
			this.payTypeId = payTypeId;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public List<BizFileVOList> getBizFileVOList() {
			return bizFileVOList;
		}

		public void setBizFileVOList(List<BizFileVOList> bizFileVOList) {
			this.bizFileVOList = bizFileVOList;
		}

		public static class BizFileVOList {

			private String url;

			public String getUrl() {
				return url;
			}

			public void setUrl(String url) {
				this.url = url;
			}
		}
	}
}
