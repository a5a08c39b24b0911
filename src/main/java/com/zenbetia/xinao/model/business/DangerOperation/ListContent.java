package com.zenbetia.xinao.model.business.DangerOperation;

import com.zenbetia.xinao.model.business.ABusinessModel;

/**
 * 危险作业勾选项
 */
public class ListContent extends ABusinessModel {

	private static final long serialVersionUID = 1L;

	private String name;
	private boolean checked;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
