package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * 项目物资管控详情(getCostControlInfo)的参数。
 */
public class GetMaterialControlInfoParameter implements RequestParameter.IRequestParameter {
	private Project project;

	public GetMaterialControlInfoParameter(Project project) {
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
