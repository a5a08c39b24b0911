/*
 * Converts a GetWxzyRecordsResponse into a list of WxzyRecordsModel objects through one shared
 * instance. adaptWxzyRecordsModels walks the response data in order and hands each element to
 * adapt, which copies the fields across. The output therefore has the same length and order as the
 * input.
 */
package com.zenbetia.xinao2.network.response.adapter;

import com.zenbetia.xinao2.model.business.WxzyRecordsModel;
import com.zenbetia.xinao2.network.response.model.GetWxzyResponse.GetWxzyRecordsResponse;
import com.zenbetia.xinao2.network.response.model.GetWxzyResponse.WxzyRecordsInfos;

import java.util.ArrayList;
import java.util.List;

public class GetWxzyRecordsListAdapter {
	
	private static GetWxzyRecordsListAdapter instance = new GetWxzyRecordsListAdapter();
	
	public static GetWxzyRecordsListAdapter getInstance(){
		return instance;
	}
	
	public List<WxzyRecordsModel> adaptWxzyRecordsModels(GetWxzyRecordsResponse response){
		List<WxzyRecordsModel> infos = new ArrayList<WxzyRecordsModel>();
		List<WxzyRecordsInfos> data = response.getData();
		// The response's data list must be non-null, since the loop iterates it directly; an empty
		// list yields an empty result.
		for (WxzyRecordsInfos wxzyRecordsInfos : data) {
			infos.add(adapt(wxzyRecordsInfos));
		}
		return infos;
	}

	private WxzyRecordsModel adapt(WxzyRecordsInfos wxzyRecordsInfos) {
		WxzyRecordsModel model = new WxzyRecordsModel();
		model.setId(wxzyRecordsInfos.getProid());
		model.setName(wxzyRecordsInfos.getPname());
		model.setDefinition(wxzyRecordsInfos.getPcode());
		model.setType(wxzyRecordsInfos.getPtype());
		model.setWtype(wxzyRecordsInfos.getWtype());
		// shstate goes through String.valueOf, so a numeric state such as 2 is stored as "2" in
		// wspstate.
		model.setWspstate(String.valueOf(wxzyRecordsInfos.getShstate()));
		model.setFrstate(wxzyRecordsInfos.getFrstate());
        model.setWxzyid(wxzyRecordsInfos.getWxzyid());
		return model;
	}
	
}
