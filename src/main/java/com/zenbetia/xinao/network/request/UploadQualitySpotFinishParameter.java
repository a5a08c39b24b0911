/*
 * Builds the form fields for finishing a quality spot check. It sends the check id, the reporting
 * user, and a JSON array listing the people involved. Each person in the list becomes an object
 * holding their id and real name.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.android.log.LogUtil;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadQualitySpotFinishParameter implements RequestParameter.IRequestParameter {
	private User user;
	private String qcid;
	private List<User> menList;

	public UploadQualitySpotFinishParameter(User user, String qcid, List<User> menList) {
		this.user = user;
		this.qcid = qcid;
		this.menList=menList;
	}

	@Override
	public Map<String,String> toMap() {
		Map<String,String> map = new HashMap();
		// If building the JSON throws, the whole map is discarded and null is returned, so callers
		// must check for null.
		try {
			map.put("qcid", qcid);
			map.put("users", getAllStuffAddBasicFieldsJson());
			map.put("userid", user.getId());
			map.put("username", user.getRealName());
		} catch (JSONException e) {
			LogUtil.e(this, e);
			return null;
		}
		return map;
	}

	private String getAllStuffAddBasicFieldsJson() throws JSONException {
		JSONArray formJsons = new JSONArray();
		constructDetailJson(formJsons,menList);
		return formJsons.toString();
	}

	/**
	 * Each user is appended as one {"id", "name"} object, keeping the list's order. An empty list
	 * gives the string "[]".
	 */
	private void constructDetailJson(JSONArray formJsons, List<User> menList ) throws JSONException {
		for (User key : menList) {
			JSONObject formJson = new JSONObject();
			formJson.put("id", key.getId());
			formJson.put("name", key.getRealName());
			formJsons.put(formJson);
		}
	}

}
