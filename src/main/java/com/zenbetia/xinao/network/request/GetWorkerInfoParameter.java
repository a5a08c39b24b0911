package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * 扫码查工人证书(getWorkMen)的参数。
 */
public class GetWorkerInfoParameter implements RequestParameter.IRequestParameter {
	private String barcode;

	public GetWorkerInfoParameter(String barcode) {
		this.barcode = barcode;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("code", barcode);
		return map;
	}
}
