package com.zenbetia.xinao.network.response;

import java.util.List;

/**
 * 人脸核验的证件类型字典，code 为 "00000" 表示成功。
 */
public class GetFaceDictionaryResponse {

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

	public static class DataBean {

		/** 证件类型 id */
		private String key;

		/** 证件类型名称 */
		private String value;

		public String getKey() {
			return key;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}
}
