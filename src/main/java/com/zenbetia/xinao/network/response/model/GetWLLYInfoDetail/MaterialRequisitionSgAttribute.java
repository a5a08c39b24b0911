/*
 * Wrapper for one element of the features list. Its fields sit in a nested attributes object that
 * Gson decodes into MaterialRequisitionSgAttributes.
 */
package com.zenbetia.xinao.network.response.model.GetWLLYInfoDetail;

import com.zenbetia.xinao.network.response.model.AServerResponse;

public class MaterialRequisitionSgAttribute extends AServerResponse {
	
	private MaterialRequisitionSgAttributes attributes;

	public MaterialRequisitionSgAttributes getAttributes() {
		return attributes;
	}
	
}
