package com.zenbetia.xinao2.network.response.model.ProjectSafe;

import java.io.Serializable;

/**
 * 安全交底内容项
 */
public class ProjectSafeJdContent implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name; // 内容名称

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
