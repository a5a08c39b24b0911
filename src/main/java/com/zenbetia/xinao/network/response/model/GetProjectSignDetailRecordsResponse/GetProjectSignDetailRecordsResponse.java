/*
 * Wraps a server reply whose records array Gson parses into ProjectSignDetail objects; getRecords
 * hands back that same list, or null if the key is absent.
 */
package com.zenbetia.xinao.network.response.model.GetProjectSignDetailRecordsResponse;

import com.zenbetia.xinao.network.response.model.AServerResponse;

import java.util.List;

public class GetProjectSignDetailRecordsResponse extends AServerResponse{
	private List<ProjectSignDetail> records;

	public List<ProjectSignDetail> getRecords() {
		return records;
	}

}
