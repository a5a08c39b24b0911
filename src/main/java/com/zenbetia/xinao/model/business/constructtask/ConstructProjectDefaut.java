package com.zenbetia.xinao.model.business.constructtask;

import com.zenbetia.xinao.model.business.ABusinessModel;

/**
 * 施工任务默认项（名称与值）
 */
public class ConstructProjectDefaut extends ABusinessModel {

	private static final long serialVersionUID = 1L;

	private String key;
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
