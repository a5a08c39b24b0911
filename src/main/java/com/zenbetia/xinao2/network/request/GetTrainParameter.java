package com.zenbetia.xinao2.network.request;

import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * 安全基础知识包（交底内容字典）的查询：type 为字典类别。
 */
public class GetTrainParameter implements RequestParameter.IRequestParameter {
	private int type;

	public GetTrainParameter(int type) {
		this.type = type;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", String.valueOf(type));
		return map;
	}
}
