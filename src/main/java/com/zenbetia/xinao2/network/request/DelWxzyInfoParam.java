package com.zenbetia.xinao2.network.request;

import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * 删除危险作业：只带危险作业的 gid。
 */
public class DelWxzyInfoParam implements RequestParameter.IRequestParameter {
	private int gid;

	public DelWxzyInfoParam(int gid) {
		this.gid = gid;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("gid", String.valueOf(gid));
		return map;
	}
}
