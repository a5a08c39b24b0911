package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * 组织联动(getGroupLinkage)的参数，code 为上级组织编码。
 */
public class GetGroupLinkageParameter implements RequestParameter.IRequestParameter {
	private String code;

	public GetGroupLinkageParameter(String code) {
		this.code = code;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("code", code);
		return map;
	}
}
