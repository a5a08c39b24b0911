/*
 * Wraps one element of the features array, whose attributes object Gson parses into a
 * GetQualitySpotAttributes.
 */
package com.zenbetia.xinao.network.response.model.GetQualitySpotCheckListResponse;

import com.zenbetia.xinao.network.response.model.AServerModel;

public class GetQualitySpotAttributesList extends AServerModel {

	private GetQualitySpotAttributes attributes;

	public GetQualitySpotAttributes getAttributes() {
		return attributes;
	}

}
