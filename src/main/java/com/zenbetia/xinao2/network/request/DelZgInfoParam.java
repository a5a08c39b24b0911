package com.zenbetia.xinao2.network.request;

import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * 删除整改单：只带整改单的 gid。
 */
public class DelZgInfoParam implements RequestParameter.IRequestParameter {
	private int gid;

	public DelZgInfoParam(int gid) {
		this.gid = gid;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("gid", String.valueOf(gid));
		return map;
	}
}
