package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * 直播统计(getStatisList)的参数。
 */
public class GetLivePublishSummaryParameter implements RequestParameter.IRequestParameter {
	private String groupCode;
	private String groupLevel;

	public GetLivePublishSummaryParameter(String groupCode, String groupLevel) {
		this.groupCode = groupCode;
		this.groupLevel = groupLevel;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("code", groupCode);
		map.put("grouplev", groupLevel);
		return map;
	}
}
