package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * 以项目 id 为唯一条件的请求参数(如直播项目人员 getProMenInfo)。
 */
public class BaseGetProjectInfoParameter implements RequestParameter.IRequestParameter {
	private Project project;

	public BaseGetProjectInfoParameter(Project project) {
		this.project = project;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("proid", project.getId());
		return map;
	}
}
