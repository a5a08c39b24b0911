package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.model.business.spot.event.SpotEventOpinion;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * 标记现场签证已查看(setXCQZQuery)的参数。
 */
public class GetSpotVisaQueryParameter implements RequestParameter.IRequestParameter {
	private SpotEventOpinion opinion;

	public GetSpotVisaQueryParameter(SpotEventOpinion opinion) {
		this.opinion = opinion;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("xcqzid", opinion.getEventId());
		map.put("userid", opinion.getRaisedBy().getId());
		return map;
	}
}
