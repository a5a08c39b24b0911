package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * 完成物资核销(finishWLHX)的参数。
 */
public class GetStuffCancelationFinishParameter implements RequestParameter.IRequestParameter {
	private User user;
	private Project project;
	private String state;

	public GetStuffCancelationFinishParameter(User user, Project project, String state) {
		this.user = user;
		this.project = project;
		this.state = state;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("userid", user.getId());
		map.put("username", user.getRealName());
		map.put("proid", project.getId());
		map.put("state", state);
		return map;
	}
}
