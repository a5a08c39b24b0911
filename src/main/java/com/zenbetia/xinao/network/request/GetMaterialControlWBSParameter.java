package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * 物资管控 WBS 字典表查询的参数：取表中全部记录，以 json 返回。
 */
public class GetMaterialControlWBSParameter implements RequestParameter.IRequestParameter {
	public GetMaterialControlWBSParameter() {
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("where", "1=1");
		map.put("outFields", "*");
		map.put("f", "json");
		map.put("isNoCanReplace", "1");
		return map;
	}
}
