package com.zenbetia.xinao2.network.request;

import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * 删除安全交底：只带交底记录的 gid。
 */
public class DeleteSafeJdParameter implements RequestParameter.IRequestParameter {
	private String gid;

	public DeleteSafeJdParameter(String gid) {
		this.gid = gid;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("gid", gid);
		return map;
	}
}
