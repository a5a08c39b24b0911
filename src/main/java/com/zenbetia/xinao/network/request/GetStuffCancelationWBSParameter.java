package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * 项目 WBS(getWBSByProid)的参数。
 */
public class GetStuffCancelationWBSParameter implements RequestParameter.IRequestParameter {
	private String proid;
	private String typeid;

	public GetStuffCancelationWBSParameter(String proid, String typeid) {
		this.proid = proid;
		this.typeid = typeid;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("proid", proid);
		map.put("typeid", typeid);
		return map;
	}
}
