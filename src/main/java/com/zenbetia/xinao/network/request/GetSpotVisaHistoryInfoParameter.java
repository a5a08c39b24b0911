package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * 项目现场签证记录(getXCQZInfo)的参数。
 */
public class GetSpotVisaHistoryInfoParameter implements RequestParameter.IRequestParameter {
	private User user;
	private Project project;
	private String visaSign;

	public GetSpotVisaHistoryInfoParameter(User user, Project project, String visaSign) {
		this.user = user;
		this.project = project;
		this.visaSign = visaSign;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("userid", user.getId());
		map.put("proid", project.getId());
		map.put("visasign", visaSign);
		return map;
	}
}
