/*
 * Wraps a reply whose records array is parsed into ProjectSignSummary objects; getRecords returns
 * the parsed list itself, or null when records is missing.
 */
package com.zenbetia.xinao.network.response.model.GetProjectSignSummaryRecordsResponse;

import com.zenbetia.xinao.network.response.model.AServerResponse;

import java.util.List;

public class GetProjectSignSummaryRecordsResponse extends AServerResponse{
	private List<ProjectSignSummary> records;

	public List<ProjectSignSummary> getRecords() {
		return records;
	}
	
}
