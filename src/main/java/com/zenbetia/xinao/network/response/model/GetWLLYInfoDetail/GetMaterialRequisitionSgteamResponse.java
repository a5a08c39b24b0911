/*
 * Decoded reply whose list of MaterialRequisitionSgAttribute entries comes from the JSON key
 * features. Each entry keeps its data in a nested attributes object.
 */
package com.zenbetia.xinao.network.response.model.GetWLLYInfoDetail;

import com.zenbetia.xinao.network.response.model.AServerResponse;

import java.util.List;

public class GetMaterialRequisitionSgteamResponse extends AServerResponse {
	
	private List<MaterialRequisitionSgAttribute> features;

	public List<MaterialRequisitionSgAttribute> getFeatures() {
		return features;
	}
	
}
