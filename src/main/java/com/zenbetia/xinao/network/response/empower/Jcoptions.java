package com.zenbetia.xinao.network.response.empower;

import java.io.Serializable;

/**
 * 检查项的一个可选结论。
 */
public class Jcoptions implements Serializable {
	private static final long serialVersionUID = 1L;

	private String option;

	public String getOption() {
		return option;
	}

	public void setOption(String option) {
		this.option = option;
	}
}
