package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * 不带任何业务参数的请求。
 */
public class EmptyRequestParameter implements RequestParameter.IRequestParameter {
	public EmptyRequestParameter() {
	}

	@Override
	public Map<String, String> toMap() {
		return new HashMap<String, String>();
	}
}
