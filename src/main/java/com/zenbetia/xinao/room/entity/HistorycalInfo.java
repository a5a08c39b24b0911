package com.zenbetia.xinao.room.entity;

import java.io.Serializable;

/**
 * 一条搜索历史（本地库 historycal_info 表）：所属用户、历史类型（1 为项目搜索）和搜索内容。
 */
public class HistorycalInfo implements Serializable {

	private int hisId;
	private int userId;
	private int hisType;
	private String hisName;

	public int getHisId() {
		return hisId;
	}

	public void setHisId(int hisId) {
		this.hisId = hisId;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getHisType() {
		return hisType;
	}

	public void setHisType(int hisType) {
		this.hisType = hisType;
	}

	public String getHisName() {
		return hisName;
	}

	public void setHisName(String hisName) {
		this.hisName = hisName;
	}
}
