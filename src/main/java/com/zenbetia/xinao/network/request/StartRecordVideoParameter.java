package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.procedure.AProcedure2;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * 开始直播推流(reportState)的参数。
 */
public class StartRecordVideoParameter implements RequestParameter.IRequestParameter {
	private User user;
	private AProcedure2 procedure;

	public StartRecordVideoParameter(User user, AProcedure2 procedure) {
		this.user = user;
		this.procedure = procedure;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("userid", user.getId());
		map.put("username", user.getRealName());
		map.put("proid", procedure.getProjectId());
		map.put("gxid", procedure.getId());
		map.put("gxtype", procedure.getPrarentId());
		map.put("state", "0");
		return map;
	}
}
