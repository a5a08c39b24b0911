package com.zenbetia.xinao2.network.request;

import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取工程的进度上报事件信息：工程ID与工程类型。
 */
public class GetPrograssEventParam implements RequestParameter.IRequestParameter {
	private Project project;

	public GetPrograssEventParam(Project project) {
		this.project = project;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("proid", project.getId());
		map.put("typeid", project.getTypeid());
		return map;
	}
}
