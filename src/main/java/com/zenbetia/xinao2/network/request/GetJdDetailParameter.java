package com.zenbetia.xinao2.network.request;

import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取安全交底详情：交底记录 gid 与所属工程 proid。
 */
public class GetJdDetailParameter implements RequestParameter.IRequestParameter {
	private int gid;
	private int proid;

	public GetJdDetailParameter(int gid, int proid) {
		this.gid = gid;
		this.proid = proid;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("gid", String.valueOf(gid));
		map.put("proid", String.valueOf(proid));
		return map;
	}
}
