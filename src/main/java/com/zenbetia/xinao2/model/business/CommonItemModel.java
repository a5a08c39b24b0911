package com.zenbetia.xinao2.model.business;

import com.zenbetia.xinao.model.business.ABusinessModel;

/**
 * 可勾选的通用条目；state 按位：1 可选，2 已选（3 为默认选中）
 */
public class CommonItemModel extends ABusinessModel {
	private int id; // 条目ID
	private String name; // 名称
	private int state; // 状态位

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
}
