package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * 直播观看人数的参数。
 */
public class GetLivePublishViewerCountParameter implements RequestParameter.IRequestParameter {
	private int recordingId;

	public GetLivePublishViewerCountParameter(int recordingId) {
		this.recordingId = recordingId;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("vid", String.valueOf(recordingId));
		return map;
	}
}
