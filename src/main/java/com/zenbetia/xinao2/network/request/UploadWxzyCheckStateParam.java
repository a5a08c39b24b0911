/*
 * Builds the map that submits a review decision on a record. It sends the record id, the reviewing
 * user's id and real name, the numeric state and level as decimal text, and the review note. The
 * confirmed danger and control-measure lists are each serialized to a JSON array of gid and dname
 * objects by adaptInfos.
 */
package com.zenbetia.xinao2.network.request;

import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;
import com.zenbetia.xinao2.model.business.WxzyRecordsModel;
import com.zenbetia.xinao2.network.response.model.GetWxzyResponse.WxczInfos;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadWxzyCheckStateParam implements RequestParameter.IRequestParameter {

	private User user;
	private int checkState;
	private String checkContent;
	private WxzyRecordsModel model;
	private int selection;
	private List<WxczInfos> gkcs;
	private List<WxczInfos> danger;

	public UploadWxzyCheckStateParam(User user, int checkState, String checkContent, WxzyRecordsModel model,
			int selection, List<WxczInfos> gkcs, List<WxczInfos> danger) {
		this.user = user;
		this.checkState = checkState;
		this.checkContent = checkContent;
		this.model = model;
		this.selection = selection;
		this.gkcs = gkcs;
		this.danger = danger;

	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("gid", model.getWxzyid());
		map.put("userid", user.getId());
		map.put("shr", user.getRealName());
		// Concatenating with an empty string writes the int in decimal, so state 2 is sent as "2".
		map.put("shstate", "" + checkState);
		map.put("shms", checkContent);
		map.put("lev", "" + selection);
		map.put("qrdanger", adaptInfos(danger));
		map.put("qrgkcs", adaptInfos(gkcs));

		return map;
	}

	/**
	 * Serves both the danger and the control-measure list despite the parameter name. A null list
	 * throws here and an empty one gives []. An entry whose put throws is left out, because
	 * list.add comes after both puts.
	 */
	private String adaptInfos(List<WxczInfos> danger) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (WxczInfos info : danger) {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("gid", info.getGid());
				jsonObject.put("dname", info.getDname());
				list.add(jsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list.toString();
	}

}
