package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * 取消会审/交底(stopHSJD)的参数。
 */
public class CancelReviewAndCommitRequestParameter implements RequestParameter.IRequestParameter {
	private String activityEventId;

	public CancelReviewAndCommitRequestParameter(String activityEventId) {
		this.activityEventId = activityEventId;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("hsid", activityEventId);
		return map;
	}
}
