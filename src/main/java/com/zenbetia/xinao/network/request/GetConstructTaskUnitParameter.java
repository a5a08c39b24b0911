package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * 施工任务可选施工单位(getConstructTaskProList)的参数。
 */
public class GetConstructTaskUnitParameter implements RequestParameter.IRequestParameter {
	private Project project;

	public GetConstructTaskUnitParameter(Project project) {
		this.project = project;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("proid", project.getId());
		return map;
	}
}
