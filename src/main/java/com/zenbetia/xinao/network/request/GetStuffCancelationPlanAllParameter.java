package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * 物资核销的全部领用计划(getPlanAllInfo)的参数。
 */
public class GetStuffCancelationPlanAllParameter implements RequestParameter.IRequestParameter {
	private String type;
	private String proid;

	public GetStuffCancelationPlanAllParameter(String type, String proid) {
		this.type = type;
		this.proid = proid;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", type);
		map.put("proid", proid);
		return map;
	}
}
