package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * 检查记录详情(getAudit)的参数。
 */
public class GetCheckAuditDetailParameter implements RequestParameter.IRequestParameter {
	private User user;
	private String checkRecordId;

	public GetCheckAuditDetailParameter(User user, String checkRecordId) {
		this.user = user;
		this.checkRecordId = checkRecordId;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("userid", user.getId());
		map.put("ecode", user.getEcode());
		map.put("gid", checkRecordId);
		return map;
	}
}
