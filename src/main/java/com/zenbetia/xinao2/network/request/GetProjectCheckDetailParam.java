package com.zenbetia.xinao2.network.request;

import com.zenbetia.xinao.network.internal.RequestParameter;
import com.zenbetia.xinao2.model.business.CheckListEventModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 工程检查事件详情：事件ID与所属工程ID。
 */
public class GetProjectCheckDetailParam implements RequestParameter.IRequestParameter {
	private CheckListEventModel model;

	public GetProjectCheckDetailParam(CheckListEventModel model) {
		this.model = model;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("gid", String.valueOf(model.getGid()));
		map.put("proid", String.valueOf(model.getProid()));
		return map;
	}
}
