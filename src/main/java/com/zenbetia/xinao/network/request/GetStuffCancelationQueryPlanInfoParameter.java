package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * 按施工单位查领用计划(queryLyPlanInfo)的参数。
 */
public class GetStuffCancelationQueryPlanInfoParameter implements RequestParameter.IRequestParameter {
	private String proid;
	private String unitCode;

	public GetStuffCancelationQueryPlanInfoParameter(String proid, String unitCode) {
		this.proid = proid;
		this.unitCode = unitCode;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("proid", proid);
		map.put("unitid", unitCode);
		return map;
	}
}
