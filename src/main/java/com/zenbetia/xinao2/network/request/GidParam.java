package com.zenbetia.xinao2.network.request;

import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * 按ID查询单条记录：只带 gid。
 */
public class GidParam implements RequestParameter.IRequestParameter {
	private String gid;

	public GidParam(String gid) {
		this.gid = gid;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("gid", gid);
		return map;
	}
}
