package com.zenbetia.xinao.network.response;

/**
 * 保存授权检查记录的返回，code 为 "00000" 表示成功，data.gid 为授权记录 id。
 */
public class ProPropowerSaveBean {

	private String code;

	private String msg;

	private String hintMessage;

	private DataBean data;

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

	public String getHintMessage() {
		return hintMessage;
	}

	public void setHintMessage(String hintMessage) {
		this.hintMessage = hintMessage;
	}

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {

		private String gid;

		public String getGid() {
			return gid;
		}

		public void setGid(String gid) {
			this.gid = gid;
		}
	}
}
