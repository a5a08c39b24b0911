package com.zenbetia.xinao.network.response.model.GetProjectListResponse;

import java.util.List;

/**
 * 新版项目列表，code 为 "00000" 表示成功，data.list 为项目。
 */
public class GetProjectListResponse1 {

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

		private List<Project> list;

		public List<Project> getList() {
			return list;
		}

		public void setList(List<Project> list) {
			this.list = list;
		}
	}
}
