package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * 检查记录下的问题(getCheckProblem)的参数。
 */
public class GetCheckAuditIssuesParameter implements RequestParameter.IRequestParameter {
	private User user;
	private String checkRecordId;
	private String projectId;

	public GetCheckAuditIssuesParameter(User user, String checkRecordId, String projectId) {
		this.user = user;
		this.checkRecordId = checkRecordId;
		this.projectId = projectId;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("userid", user.getId());
		map.put("gid", checkRecordId);
		map.put("proid", projectId);
		return map;
	}
}
