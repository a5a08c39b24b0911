package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.model.business.spot.event.SpotEventOpinion;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * 标记设计变更已查看(setSJBGQuery)的参数。
 */
public class GetDesignAlterationQueryParameter implements RequestParameter.IRequestParameter {
	private SpotEventOpinion opinion;

	public GetDesignAlterationQueryParameter(SpotEventOpinion opinion) {
		this.opinion = opinion;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("sjbgid", opinion.getEventId());
		map.put("userid", opinion.getRaisedBy().getId());
		return map;
	}
}
