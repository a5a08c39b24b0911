package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * 把一条消息标为已读(updateMsgState)的参数。
 */
public class UpdateNotificationMsgStateParameter implements RequestParameter.IRequestParameter {
	private String gid;

	public UpdateNotificationMsgStateParameter(String gid) {
		this.gid = gid;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("gid", gid);
		return map;
	}
}
