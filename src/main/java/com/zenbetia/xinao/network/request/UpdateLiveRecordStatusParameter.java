package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * 更新录像状态的参数。
 */
public class UpdateLiveRecordStatusParameter implements RequestParameter.IRequestParameter {
	private String recordVideoId;
	private int status;

	public UpdateLiveRecordStatusParameter(String recordVideoId, int status) {
		this.recordVideoId = recordVideoId;
		this.status = status;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("gid", recordVideoId);
		map.put("state", String.valueOf(status));
		return map;
	}
}
