package com.zenbetia.xinao2.network.request;

import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取整改类型：不带参数，发送空表。
 */
public class GetChangeTypeParam implements RequestParameter.IRequestParameter {

	@Override
	public Map<String, String> toMap() {
		return new HashMap<String, String>();
	}
}
