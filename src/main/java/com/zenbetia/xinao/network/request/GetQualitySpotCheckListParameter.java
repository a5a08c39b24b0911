package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * 质量抽查列表(getQualityCheckList)的参数。
 */
public class GetQualitySpotCheckListParameter implements RequestParameter.IRequestParameter {
	private User user;
	private String pageNo;
	private String pageSize;

	public GetQualitySpotCheckListParameter(User user, String pageNo, String pageSize) {
		this.user = user;
		this.pageNo = pageNo;
		this.pageSize = pageSize;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("userid", user.getId());
		map.put("ecode", user.getEcode());
		map.put("pageno", pageNo);
		map.put("pagesize", pageSize);
		return map;
	}
}
