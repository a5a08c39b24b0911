package com.zenbetia.xinao.network.response.model.GetProProcess;

import java.io.Serializable;

/**
 * 项目过程中的一个阶段(合同、图纸会审、技术交底 ...)。
 */
public class Processes implements Serializable {
	private static final long serialVersionUID = 1L;

	private String processName;

	public String getProcessName() {
		return processName;
	}

	public void setProcessName(String processName) {
		this.processName = processName;
	}
}
