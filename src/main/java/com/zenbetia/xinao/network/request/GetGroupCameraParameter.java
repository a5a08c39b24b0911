package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * 按组织取摄像头(getCameraListByGroupCode)的参数。
 */
public class GetGroupCameraParameter implements RequestParameter.IRequestParameter {
	private User user;

	public GetGroupCameraParameter(User user) {
		this.user = user;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("groupCode", user.getGroupCode());
		map.put("userid", user.getId());
		return map;
	}
}
