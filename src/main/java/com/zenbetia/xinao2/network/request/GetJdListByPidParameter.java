package com.zenbetia.xinao2.network.request;

import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * 按工程ID分页获取安全交底列表。
 */
public class GetJdListByPidParameter implements RequestParameter.IRequestParameter {
	private User user;
	private int proid;
	private int pageNum;
	private int pageSize;

	public GetJdListByPidParameter(User user, int proid, int pageNum, int pageSize) {
		this.user = user;
		this.proid = proid;
		this.pageNum = pageNum;
		this.pageSize = pageSize;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("userid", user.getId());
		map.put("proid", String.valueOf(proid));
		map.put("pageNum", String.valueOf(pageNum));
		map.put("pageSize", String.valueOf(pageSize));
		return map;
	}
}
