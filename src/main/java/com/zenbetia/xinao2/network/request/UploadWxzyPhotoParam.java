/*
 * Builds the map that submits the confirmed danger and control-measure selections for a record.
 * Each selection arrives as a map from list position to item. initMap2List copies the values into
 * a list, and getFormBasicFieldsJson turns each into a dname and gid object. In this way source
 * becomes the qrdanger array and risk becomes the qrgkcs array.
 */
package com.zenbetia.xinao2.network.request;

import com.zenbetia.xinao.network.internal.RequestParameter;
import com.zenbetia.xinao2.model.business.WxzyRecordsModel;
import com.zenbetia.xinao2.network.response.model.GetWxzyResponse.WxczInfos;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadWxzyPhotoParam implements RequestParameter.IRequestParameter {
	private WxzyRecordsModel model;
	private Map<Integer, WxczInfos> source;
	private Map<Integer, WxczInfos> risk;

	public UploadWxzyPhotoParam(WxzyRecordsModel model, Map<Integer, WxczInfos> source, Map<Integer, WxczInfos> risk) {
		super();
		this.model = model;
		this.source = source;
		this.risk = risk;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("proid", model.getId());
		map.put("gid", model.getWxzyid());

		map.put("qrdanger", getDangerRequestParam());
		map.put("qrgkcs", getGkcsRequestParam());

		return map;
	}

	private String getGkcsRequestParam() {
		List<WxczInfos> gkcs = initMap2List(risk);
		List<JSONObject> formJsons = new ArrayList<JSONObject>();
		for (WxczInfos form : gkcs) {
			formJsons.add(getFormBasicFieldsJson(form));
		}
		// An empty risk map yields the text [].
		return formJsons.toString();

	}

	private String getDangerRequestParam() {
		List<WxczInfos> danger = initMap2List(source);
		List<JSONObject> formJsons = new ArrayList<JSONObject>();
		for (WxczInfos form : danger) {
			formJsons.add(getFormBasicFieldsJson(form));
		}
		return formJsons.toString();
	}

	private JSONObject getFormBasicFieldsJson(WxczInfos form) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("dname", form.getDname());
			jsonObject.put("gid", form.getGid());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * Values follow the given map's keySet iteration order, so positions sort the array only if
	 * that map itself is ordered. A key mapped to null ends up throwing in getFormBasicFieldsJson.
	 */
	private List<WxczInfos> initMap2List(Map<Integer, WxczInfos> map) {
		List<WxczInfos> befores = new ArrayList<WxczInfos>();
		for (Integer position : map.keySet()) {
			befores.add(map.get(position));
		}
		return befores;
	}
}
