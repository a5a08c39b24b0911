/*
 * Wraps one features element and exposes its attributes object parsed as GetProblemAttributes.
 */
package com.zenbetia.xinao.network.response.model.GetQualitySpotCheckProblemResponse;

import com.zenbetia.xinao.network.response.model.AServerModel;

public class ProblemAttributes extends  AServerModel{

	private GetProblemAttributes attributes;

	public GetProblemAttributes getAttributes() {
		return attributes;
	}

}
