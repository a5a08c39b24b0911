/*
 * Builds the request map for submitting a welding record: project and user ids, the user's real
 * name, the record's code and start time, and a params JSON object naming the welder.
 */
package com.zenbetia.xinao2.network.request;

import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;
import com.zenbetia.xinao2.model.business.WeldingCheckInfosModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交焊接记录
 * 
 */
public class UploadWeldingDataParam implements RequestParameter.IRequestParameter {

	private WeldingCheckInfosModel model;
	private User user;
	private Project project;

	public UploadWeldingDataParam(WeldingCheckInfosModel model, User user, Project pro) {
		this.model = model;
		this.user = user;
		this.project = pro;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("proid", project.getId());
		// HashMap accepts null values, so forms and etime are present as keys whose value is null
		// rather than being absent.
		map.put("forms",  null);
		map.put("params", GetWxzyParameters());
		map.put("userid", user.getId());
		map.put("username", user.getRealName());
		map.put("ecode", model.getCode());
		map.put("stime", model.getStartTime());
		map.put("etime", null);

		return map;
	}
	
	/**
	 * Reads the welder from model.getMen() twice, so that object must be non-null. A JSONException
	 * is only printed, and the partly filled object is still returned as text.
	 */
	private String GetWxzyParameters() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("hgcode", model.getMen().getEcode());// 焊工资格证号
			jsonObject.put("hgname", model.getMen().getName());// 焊工姓名
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}
}
