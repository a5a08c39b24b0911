package com.zenbetia.xinao.model.business.constructtask;

import com.zenbetia.xinao.model.business.ABusinessModel;

/**
 * 名称
 */
public class NameModel extends ABusinessModel {

	private static final long serialVersionUID = 1L;

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
