package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * 能否报验(canBaoYan)的参数。
 */
public class GetCanBaoYanParameter implements RequestParameter.IRequestParameter {
	private Project project;

	public GetCanBaoYanParameter(Project project) {
		this.project = project;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("proid", project.getId());
		return map;
	}
}
