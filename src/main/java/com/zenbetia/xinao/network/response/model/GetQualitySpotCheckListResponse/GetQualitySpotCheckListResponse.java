/*
 * Maps a reply shaped as features, a list of items each holding an attributes object, so callers
 * reach a plan through getFeatures().get(i).getAttributes().
 */
package com.zenbetia.xinao.network.response.model.GetQualitySpotCheckListResponse;

import com.zenbetia.xinao.network.response.model.AServerResponse;

import java.util.List;

public class GetQualitySpotCheckListResponse extends AServerResponse{

	private List<GetQualitySpotAttributesList> features;

	public List<GetQualitySpotAttributesList> getFeatures() {
		return features;
	}
	
}
