package com.zenbetia.xinao.network.response.model.GetGXReportResponse;

/**
 * 历史表单中的一个字段。
 */
public class HistoryFormField {

	private String key;

	private String name;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
