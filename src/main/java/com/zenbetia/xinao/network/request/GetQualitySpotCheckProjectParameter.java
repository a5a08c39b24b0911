package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * 一次质量抽查的项目(queryAQualityCheck)的参数。
 */
public class GetQualitySpotCheckProjectParameter implements RequestParameter.IRequestParameter {
	private User user;
	private String gid;

	public GetQualitySpotCheckProjectParameter(User user, String gid) {
		this.user = user;
		this.gid = gid;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("userid", user.getId());
		map.put("qcid", gid);
		return map;
	}
}
