package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.model.business.materialrequisition.MaterialRequisitionItem;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * 一条领用计划的明细(getLyPlanInfo)的参数。
 */
public class GetMaterialRequisitionDetailInfoParameter implements RequestParameter.IRequestParameter {
	private MaterialRequisitionItem item;

	public GetMaterialRequisitionDetailInfoParameter(MaterialRequisitionItem item) {
		this.item = item;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("gid", item.getId());
		return map;
	}
}
