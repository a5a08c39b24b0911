package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * 按项目 id 取项目详情(getProByID)的参数。
 */
public class GetProjectMoreInfoParameter implements RequestParameter.IRequestParameter {
	private Project project;

	public GetProjectMoreInfoParameter(Project project) {
		this.project = project;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("proid", project.getId());
		User user = HostApplication.getApplication().getCurrentUser();
		if (user != null) {
			map.put("userid", user.getId());
		}
		return map;
	}
}
