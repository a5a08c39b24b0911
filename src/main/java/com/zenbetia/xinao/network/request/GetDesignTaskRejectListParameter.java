package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * 设计任务驳回记录(getSjRejectList)的参数。
 */
public class GetDesignTaskRejectListParameter implements RequestParameter.IRequestParameter {
	private String taskid;

	public GetDesignTaskRejectListParameter(String taskid) {
		this.taskid = taskid;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("taskid", taskid);
		return map;
	}
}
