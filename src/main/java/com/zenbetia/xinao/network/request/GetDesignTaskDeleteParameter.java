package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * 删除设计任务(deleteTask)的参数。
 */
public class GetDesignTaskDeleteParameter implements RequestParameter.IRequestParameter {
	private String taskid;
	private String proid;

	public GetDesignTaskDeleteParameter(String taskid, String proid) {
		this.taskid = taskid;
		this.proid = proid;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("taskid", taskid);
		map.put("proid", proid);
		return map;
	}
}
