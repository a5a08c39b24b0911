package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * 项目流程/进度(getFlowListByPro、getProProcess)的参数。
 */
public class GetProjectWorkFlowParameter implements RequestParameter.IRequestParameter {
	private Project project;
	private User user;

	public GetProjectWorkFlowParameter(Project project, User user) {
		this.project = project;
		this.user = user;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("proid", project.getId());
		map.put("userid", user.getId());
		map.put("ecode", user.getEcode());
		return map;
	}
}
