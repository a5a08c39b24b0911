/*
 * Response carrying ConstructTaskUnitModel entries in items; the only getter returns that list
 * itself, not a copy, or null if unset.
 */
package com.zenbetia.xinao.network.response.model.GetSGRWResponse;

import com.zenbetia.xinao.network.response.model.AServerResponse;

import java.util.List;

public class GetSGRWUnitListResponse extends AServerResponse {
	private List<ConstructTaskUnitModel> items;

	public List<ConstructTaskUnitModel> getItems() {
		return items;
	}
}
