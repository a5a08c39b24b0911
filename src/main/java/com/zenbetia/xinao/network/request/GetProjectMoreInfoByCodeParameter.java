package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * 按项目编号取项目详情(getProByCode)的参数。
 */
public class GetProjectMoreInfoByCodeParameter implements RequestParameter.IRequestParameter {
	private String userid;
	private String code;

	public GetProjectMoreInfoByCodeParameter(String userid, String code) {
		this.userid = userid;
		this.code = code;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("userid", userid);
		map.put("code", code);
		return map;
	}
}
