/*
 * Decoded reply that carries a list of MaterialRequisitionSelectSGDZ entries from the JSON key
 * items. The getter returns null when that key is absent.
 */
package com.zenbetia.xinao.network.response.model.GetWLLYInfoDetail;

import com.zenbetia.xinao.network.response.model.AServerResponse;

import java.util.List;

public class GetMaterialRequisitionSelectSGDZResponse extends AServerResponse{
	private List<MaterialRequisitionSelectSGDZ> items;

	public List<MaterialRequisitionSelectSGDZ> getItems() {
		return items;
	}

}
