package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * 直播项目列表(getVideoStateList)的参数。
 */
public class GetLivePublishProjectParameter implements RequestParameter.IRequestParameter {
	private int pageNo;
	private int pageSize;
	private String code;
	private String groupLevel;
	private String parentProcedureId;
	private String typeId;

	public GetLivePublishProjectParameter(int pageNo, int pageSize, String code, String groupLevel, String parentProcedureId, String typeId) {
		this.pageNo = pageNo;
		this.pageSize = pageSize;
		this.code = code;
		this.groupLevel = groupLevel;
		this.parentProcedureId = parentProcedureId;
		this.typeId = typeId;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("pageno", String.valueOf(pageNo));
		map.put("pagesize", String.valueOf(pageSize));
		map.put("code", code);
		map.put("grouplev", groupLevel);
		map.put("gxtype", parentProcedureId);
		map.put("typeid", typeId);
		return map;
	}
}
