/*
 * Holds the decoded reply for one requisition's detail: the material lines, read from the JSON key
 * items, and a list of WBS control states. Gson fills both lists, and either stays null when its
 * key is missing from the reply.
 */
package com.zenbetia.xinao.network.response.model.GetWLLYInfoDetail;

import com.zenbetia.xinao.network.response.model.AServerResponse;
import com.zenbetia.xinao.network.response.model.GetPlanAllInfoResponse.StuffCancelWBSControl;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetMaterialRequisitionDetailInfoResponse extends AServerResponse {
	@SerializedName("items")
	private List<MaterialRequisitionDetailItem> MaterialRequisitionDetailItems;
	private List<StuffCancelWBSControl> wbsState;

	public List<MaterialRequisitionDetailItem> getMaterialRequisitionDetailItems() {
		return MaterialRequisitionDetailItems;
	}

	public List<StuffCancelWBSControl> getWbsState() {
		return wbsState;
	}

}
