package com.zenbetia.xinao2.network.request;

import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取危险作业类型：gid 为上级类型，-1 表示全部。
 */
public class GetWxzyTypeParameter implements RequestParameter.IRequestParameter {
	private int gid;

	public GetWxzyTypeParameter(int gid) {
		this.gid = gid;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("gid", String.valueOf(gid));
		return map;
	}
}
