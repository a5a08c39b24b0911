package com.zenbetia.xinao2.network.response.model.GetProjectCheckEventInfo;

import java.io.Serializable;

/**
 * 工程检查的一条问题描述
 */
public class ProjectCheckDetail implements Serializable {
	private static final long serialVersionUID = 1L;
	private String desccription; // 问题描述

	public String getDesccription() {
		return desccription;
	}

	public void setDesccription(String desccription) {
		this.desccription = desccription;
	}
}
