/*
 * Response whose ConstructAttribute items getFeatures returns as wrappers.
 */
package com.zenbetia.xinao.network.response.model.GetSGRWResponse;

import com.zenbetia.xinao.network.response.model.AServerResponse;

import java.util.ArrayList;
import java.util.List;

public class GetSGRWSelectResponse extends AServerResponse {
	private List<ConstructAttribute>items;
	private List<ConstructAttributeList>features;

	/**
	 * Builds a fresh list on each call, with one new wrapper per entry of items in the same order;
	 * editing the returned list leaves items untouched.
	 */
	public List<ConstructAttributeList> getFeatures() {
		List<ConstructAttributeList> lists = new ArrayList<>();
		for(ConstructAttribute constructAttribute:items){
			ConstructAttributeList constructAttributeList = new ConstructAttributeList();
			constructAttributeList.setAttributes(constructAttribute);
			lists.add(constructAttributeList);
		}
		return lists;
	}
}
