package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * 删除消息(deleteMsg)的参数，gids 为逗号分隔的消息 id。
 */
public class GetNotificationMsgDeleteParameter implements RequestParameter.IRequestParameter {
	private String gids;

	public GetNotificationMsgDeleteParameter(String gids) {
		this.gids = gids;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("gids", gids);
		return map;
	}
}
