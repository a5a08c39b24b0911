package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * 项目物资核销记录(getWLHXListByPro)的参数。
 */
public class GetStuffCancelHisListParameter implements RequestParameter.IRequestParameter {
	private String userid;
	private String proid;

	public GetStuffCancelHisListParameter(String userid, String proid) {
		this.userid = userid;
		this.proid = proid;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("userid", userid);
		map.put("proid", proid);
		return map;
	}
}
