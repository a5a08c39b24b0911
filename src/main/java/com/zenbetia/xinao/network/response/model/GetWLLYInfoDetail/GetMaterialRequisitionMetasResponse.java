/*
 * Decoded reply that carries a list of material meta items from the JSON key items. The getter
 * returns null when the reply has no such key.
 */
package com.zenbetia.xinao.network.response.model.GetWLLYInfoDetail;

import com.zenbetia.xinao.network.response.model.AServerResponse;

import java.util.List;

public class GetMaterialRequisitionMetasResponse extends AServerResponse{
	private List<MaterialRequisitionMetaItem> items;

	public List<MaterialRequisitionMetaItem> getItems() {
		return items;
	}
	
}
