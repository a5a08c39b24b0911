/*
 * Builds the form fields for saving or committing a completion-acceptance check order. Header
 * items are serialized as a JSON array of paramid and value pairs. The children of all groups are
 * flattened into one JSON array of itemid and value pairs. Both arrays are sent as strings
 * alongside the project id, the updating user and the commit flag.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.android.log.LogUtil;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;
import com.zenbetia.xinao.network.response.model.GetHSJDByPro.GetCompletionAcceptCheckOrder.CheckOrderGroupItem;
import com.zenbetia.xinao.network.response.model.GetHSJDByPro.GetCompletionAcceptCheckOrder.CheckOrderGroupItemChild;
import com.zenbetia.xinao.network.response.model.GetHSJDByPro.GetCompletionAcceptCheckOrder.CheckOrderHeaderItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadSaveCheckOrderParameter implements RequestParameter.IRequestParameter {
	private User user;
	private Project project;
	private List<CheckOrderHeaderItem> params;
	private List<CheckOrderGroupItem> items;
	/**
	 * This string is passed through unchanged as isCommit, so the caller decides its value.
	 */
	private String isCommit;

	public UploadSaveCheckOrderParameter(User user, Project project, List<CheckOrderHeaderItem> params,
			List<CheckOrderGroupItem> items, String isCommit) {
		this.user = user;
		this.project = project;
		this.params = params;
		this.items = items;
		this.isCommit = isCommit;
	}

	/**
	 * Any JSON failure makes this return null rather than a partial map.
	 */
	@Override
	public Map<String,String> toMap() {
		Map<String,String> map = new HashMap();
		try {
			map.put("proid", project.getId());
			map.put("params", getAllHeadFieldsJson());
			map.put("items", getAllBodyFieldsJson());
			map.put("updater", user.getRealName());
			map.put("updaterid", user.getId());
			map.put("isCommit", isCommit);
		} catch (JSONException e) {
			LogUtil.e(this, e);
			return null;
		}
		return map;
	}

	private String getAllHeadFieldsJson() throws JSONException {
		JSONArray formJsons = new JSONArray();
		constructHeadJson(formJsons, params);
		return formJsons.toString();
	}

	/**
	 * Each header item becomes one {"paramid", "value"} object, using the item's gid, in list
	 * order.
	 */
	private void constructHeadJson(JSONArray formJsons, List<CheckOrderHeaderItem> params) throws JSONException {
		for (CheckOrderHeaderItem key : params) {
			JSONObject formJson = new JSONObject();
			formJson.put("paramid", key.getGid());
			formJson.put("value", key.getValue());
			formJsons.put(formJson);
		}
	}

	private String getAllBodyFieldsJson() throws JSONException {
		JSONArray formJsons = new JSONArray();
		constructBodyJson(formJsons, items);
		return formJsons.toString();
	}

	/**
	 * The groups themselves are not sent; only their children are, in group order and then child
	 * order. For example, two groups with 2 and 3 children give one array of 5 {"itemid", "value"}
	 * objects.
	 */
	private void constructBodyJson(JSONArray formJsons, List<CheckOrderGroupItem> items ) throws JSONException {
		for (CheckOrderGroupItem i : items) {
			List<CheckOrderGroupItemChild> children = i.getChildren();
			for (CheckOrderGroupItemChild key : children) {
				JSONObject formJson = new JSONObject();
				formJson.put("itemid", key.getGid());
				formJson.put("value", key.getValue());
				formJsons.put(formJson);
			}
		}
	}

}
