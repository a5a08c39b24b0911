package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * 项目工序列表的参数。
 */
public class GetProcedureListParameter implements RequestParameter.IRequestParameter {
	private User user;
	private Project project;

	public GetProcedureListParameter(User user, Project project) {
		this.user = user;
		this.project = project;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("userid", user.getId());
		map.put("proid", project.getId());
		map.put("typeid", project.getTypeid());
		return map;
	}
}
