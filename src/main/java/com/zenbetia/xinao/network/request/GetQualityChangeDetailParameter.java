package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.model.business.spot.event.ThreeChangeEvent;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * 一条质量整改的详情(getZLZGInfoDetail)的参数。
 */
public class GetQualityChangeDetailParameter implements RequestParameter.IRequestParameter {
	private ThreeChangeEvent event;

	public GetQualityChangeDetailParameter(ThreeChangeEvent event) {
		this.event = event;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("zlzgid", event.getId());
		map.put("userid", HostApplication.getApplication().getCurrentUser().getId());
		return map;
	}
}
