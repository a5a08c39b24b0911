package com.zenbetia.xinao.room.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 工序表单字段最近填写过的值（本地库 gx_cache 表）：用户、字段键（工序 id + 字段 key + 表单 id）
 * 和值列表（最新的在前）。cacheId 为 0 表示新记录。
 */
public class GXCache implements Serializable {

	private int cacheId;
	private String userId;
	private String formKey;
	private List<String> formValue = new ArrayList<String>();

	public int getCacheId() {
		return cacheId;
	}

	public void setCacheId(int cacheId) {
		this.cacheId = cacheId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getFormKey() {
		return formKey;
	}

	public void setFormKey(String formKey) {
		this.formKey = formKey;
	}

	public List<String> getFormValue() {
		return formValue;
	}

	public void setFormValue(List<String> formValue) {
		this.formValue = formValue;
	}
}
