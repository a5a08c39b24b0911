package com.zenbetia.xinao.network.response.model.GetHSJDByPro.GetCompletionAcceptCheckOrder;

import java.io.Serializable;

/**
 * 竣工验收单表头的默认值(取自项目)。
 */
public class CheckOrderDefaultValue implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 项目名称 */
	private String name;

	private String address;

	/** 项目类型 */
	private String typename;

	/** 施工单位 */
	private String sgunit;

	/** 施工负责人 */
	private String sgfzr;

	/** 施工负责人电话 */
	private String sgzfrtel;

	/** 现场管理员 */
	private String xcgly;

	/** 现场管理员电话 */
	private String xcglytel;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTypename() {
		return typename;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}

	public String getSgunit() {
		return sgunit;
	}

	public void setSgunit(String sgunit) {
		this.sgunit = sgunit;
	}

	public String getSgfzr() {
		return sgfzr;
	}

	public void setSgfzr(String sgfzr) {
		this.sgfzr = sgfzr;
	}

	public String getSgzfrtel() {
		return sgzfrtel;
	}

	public void setSgzfrtel(String sgzfrtel) {
		this.sgzfrtel = sgzfrtel;
	}

	public String getXcgly() {
		return xcgly;
	}

	public void setXcgly(String xcgly) {
		this.xcgly = xcgly;
	}

	public String getXcglytel() {
		return xcglytel;
	}

	public void setXcglytel(String xcglytel) {
		this.xcglytel = xcglytel;
	}
}
