/*
 * Holds a problem-list reply: features parsed into ProblemAttributes items and a url string, each
 * null when missing. The fields are package-private, so classes in this package can set them
 * directly.
 */
package com.zenbetia.xinao.network.response.model.GetQualitySpotCheckProblemResponse;

import com.zenbetia.xinao.network.response.model.AServerResponse;

import java.util.List;

public class GetQualitySpotCheckProblemResponse extends AServerResponse {
	List<ProblemAttributes> features;

	String url;

	public List<ProblemAttributes> getFeatures() {
		return features;
	}

	public String getUrl() {
		return url;
	}

}
