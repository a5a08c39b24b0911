package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * 直播/录像状态的参数。
 */
public class GetLiveRecordStatusParameter implements RequestParameter.IRequestParameter {
	private String recordVideoId;

	public GetLiveRecordStatusParameter(String recordVideoId) {
		this.recordVideoId = recordVideoId;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("gid", recordVideoId);
		return map;
	}
}
