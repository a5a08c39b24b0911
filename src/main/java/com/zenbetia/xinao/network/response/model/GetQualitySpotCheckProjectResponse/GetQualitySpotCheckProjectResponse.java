/*
 * Wraps a reply whose project key is a JSON array parsed into QualitySpotProject items, and
 * returns that list itself.
 */
package com.zenbetia.xinao.network.response.model.GetQualitySpotCheckProjectResponse;

import com.zenbetia.xinao.network.response.model.AServerResponse;

import java.util.List;

public class GetQualitySpotCheckProjectResponse extends AServerResponse{
	
	private List<QualitySpotProject> project;

	public List<QualitySpotProject> getProject() {
		return project;
	}

}
