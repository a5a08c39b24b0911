package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * 项目人员(含班组)查询(getProMenIncludeGroup)的参数。
 */
public class MaterialRequisitionSelectSgdzParameter implements RequestParameter.IRequestParameter {
	private Project project;

	public MaterialRequisitionSelectSgdzParameter(Project project) {
		this.project = project;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("proid", project.getId());
		return map;
	}
}
