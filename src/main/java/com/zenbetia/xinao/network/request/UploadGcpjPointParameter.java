/*
 * Builds the form for submitting an assessment of one project: proid is the project id given, and
 * baseinfo, sgbz and xcgly are JSON strings built from the GetAssessListResponse. getBase writes
 * the response's scalar names and scores as one object, while getSGFile and getXGFile turn its
 * sgbz and xcgly lists into arrays of per-entry scores. A JSONException in any of them is printed
 * and toMap still returns the map, holding only the keys put before the failure.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;
import com.zenbetia.xinao.network.response.model.GetAssessResponse.GLYModel;
import com.zenbetia.xinao.network.response.model.GetAssessResponse.GetAssessListResponse;
import com.zenbetia.xinao.network.response.model.GetAssessResponse.SgbzModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadGcpjPointParameter implements RequestParameter.IRequestParameter {
	private User user;
	private String project;
	List<SgbzModel> list = new ArrayList<SgbzModel>();

	private GetAssessListResponse dataAll;

	public UploadGcpjPointParameter(String project, GetAssessListResponse dataAll) {
		this.dataAll = dataAll;
		this.project = project;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("proid", project);
		// All three are built in this order inside one try, so a failure in getBase also leaves
		// out sgbz and xcgly, and one in getSGFile leaves out xcgly.
		try {
			map.put("baseinfo", getBase());
			map.put("sgbz", getSGFile());
			map.put("xcgly", getXGFile());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * 上传项目详细记录数据
	 * 
	 * @return
	 * @throws JSONException
	 */
	private String getBase() throws JSONException {
		// Values are copied as the response returns them; org.json's put with a null value removes
		// the key, so a missing score simply drops that field from baseinfo.
		JSONObject formjson = new JSONObject();
		formjson.put("code", dataAll.getCode());
		formjson.put("name", dataAll.getName());
		formjson.put("typename", dataAll.getTypename());
		formjson.put("yypj", dataAll.getYypj());
		formjson.put("kfpj", dataAll.getKfpj());
		formjson.put("zjpj", dataAll.getZjpj());
		formjson.put("sjyname", dataAll.getSjyname());
		formjson.put("sjpf", dataAll.getSjpf());
		formjson.put("jlname", dataAll.getJlname());
		formjson.put("jlpf", dataAll.getJlpf());
		return formjson.toString();
	}

	/**
	 * 施工
	 * 
	 * @return
	 * 
	 */
	private String getSGFile() throws JSONException {
		JSONArray array = new JSONArray();
		// One object per sgbz entry holding sgdwid, glypj, jlpj and zjpj, in list order; an empty
		// list gives "[]".
		for (SgbzModel i : dataAll.getSgbz()) {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("sgdwid", i.getSgdwid());
			jsonObject.put("glypj", i.getGlypj());
			jsonObject.put("jlpj", i.getJlpj());
			jsonObject.put("zjpj", i.getZjpj());
			array.put(jsonObject);
		}
		return array.toString();
	}

	/**
	 * 现场管理员
	 * 
	 * @return
	 * @throws JSONException
	 */
	private String getXGFile() throws JSONException {
		JSONArray array = new JSONArray();
		// Same shape as getSGFile, but keyed by xcglyid and with zrpj where getSGFile has glypj.
		for (GLYModel i : dataAll.getXcgly()) {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("xcglyid", i.getXcglyid());
			jsonObject.put("zrpj", i.getZrpj());
			jsonObject.put("jlpj", i.getJlpj());
			jsonObject.put("zjpj", i.getZjpj());
			array.put(jsonObject);
		}
		return array.toString();
	}

	private String getFile() throws JSONException {
		// {"jl":{"jlpj":"10"},"sjy":{"sjpj":"10"},"sgbz":[{"sgdwid":"140154","glypj":"10"},{"sgdwid":"140154","glypj":"10"}]}
		JSONObject formjson = new JSONObject();
		formjson.put("jl", getJLFile());
		formjson.put("sjy", getSjyFile());
		formjson.put("sgbz", getFileSGList());
		return formjson.toString();
	}

	private Object getSjyFile() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("sjpj", "10");
		return jsonObject;
	}

	private Object getJLFile() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("jlpj", "10");
		return jsonObject;
	}

	private Object getFileSGList() throws JSONException {
		JSONArray array = new JSONArray();
		for (SgbzModel i : list) {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("sgdwid", i.getSgdwid());
			jsonObject.put("glypj", i.getGlypj());
			array.put(jsonObject);
		}
		return array;
	}

}
