package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * 项目全部领用计划(getPlanAllInfo)的参数。
 */
public class GetMaterialRequisitionAllInfoParameter implements RequestParameter.IRequestParameter {
	private Project project;

	public GetMaterialRequisitionAllInfoParameter(Project project) {
		this.project = project;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("proid", project.getId());
		return map;
	}
}
