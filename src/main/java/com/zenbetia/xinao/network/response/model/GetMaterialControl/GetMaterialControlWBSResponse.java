/*
 * Response for the material-control WBS lookup: a list of features, each a
 * MaterialControlAttribute whose attributes object holds the actual WBS values.
 */
package com.zenbetia.xinao.network.response.model.GetMaterialControl;

import com.zenbetia.xinao.network.response.model.AServerResponse;

import java.util.List;

public class GetMaterialControlWBSResponse extends AServerResponse{
	
	private List<MaterialControlAttribute> features;
	
	public List<MaterialControlAttribute> getFeatures() {
		return features;
	}

	public void setFeatures(List<MaterialControlAttribute> features) {
		this.features = features;
	}
	
}
