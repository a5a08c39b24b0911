package com.zenbetia.xinao.network.request;

import com.google.gson.Gson;
import com.zenbetia.xinao.model.business.GPSPositionBean;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上报定位点(reportPosition)的参数：positions 为定位点列表的 JSON。
 */
public class PostPositionsParameter implements RequestParameter.IRequestParameter {
	private List<GPSPositionBean> positions;
	private String ecode;

	public PostPositionsParameter(List<GPSPositionBean> positions, String ecode) {
		this.positions = positions;
		this.ecode = ecode;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("positions", new Gson().toJson(positions));
		map.put("ecode", ecode);
		return map;
	}
}
