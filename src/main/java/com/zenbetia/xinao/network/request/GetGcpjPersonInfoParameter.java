package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * 项目评价(getGcpjInfo)与个人评价(getGcpjPersonInfo)的参数；取项目评价时 user 为 null，只传项目。
 */
public class GetGcpjPersonInfoParameter implements RequestParameter.IRequestParameter {
	private String projectId;
	private User user;

	public GetGcpjPersonInfoParameter(String projectId, User user) {
		this.projectId = projectId;
		this.user = user;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("proid", projectId);
		if (user != null) {
			map.put("userid", user.getId());
		}
		return map;
	}
}
