package com.zenbetia.xinao.network.response;

import java.io.Serializable;

/**
 * 危险源辨识中的一项。
 */
public class WxyNameListBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String dname;

	public String getDname() {
		return dname;
	}

	public void setDname(String dname) {
		this.dname = dname;
	}
}
