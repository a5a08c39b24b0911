/*
 * Builds the map that submits a rectification or hazard sheet from a ProjectCheckUploadModel.
 * Project, process, sheet type and description come from the model, and the creator fields come
 * from its user. The wt key lists the checked item ids as a JSON array. The deadline, the sheet id
 * and the isgood default depend on conditions, and the one-argument constructor leaves id and
 * isUpPic at 0.
 */
package com.zenbetia.xinao2.network.request;

import android.text.TextUtils;

import com.zenbetia.xinao.network.internal.RequestParameter;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao2.model.business.ProjectCheckUploadModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交整改信息
 * 
 */
public class UploadZGDataParam implements RequestParameter.IRequestParameter {

	private ProjectCheckUploadModel model;

	private int id;

	private int isUpPic;

	/**
	 * With id left at 0, toMap sends no gid, and ispic is sent as 0.
	 */
	public UploadZGDataParam(ProjectCheckUploadModel model) {
		this.model = model;
	}

	public UploadZGDataParam(ProjectCheckUploadModel model, int id, int isUpPic) {
		this.model = model;
		this.id = id;
		this.isUpPic = isUpPic;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("proid", model.getProject().getId());// 工地ID
		map.put("gxid", String.valueOf(model.getGxid()));// 工序id
		map.put("type", model.getTyep());// 单据类型
		map.put("creater", model.getUser().getRealName());// 监理名字
		map.put("createrid", model.getUser().getId());// 监理id
		map.put("wt", getListSerialize());// 隐患条目
		map.put("sgdwid", model.getUser().getGroupId());// 监理组id
		map.put("reason", model.getDescription());// 单据详细描述
		map.put("accepter", model.getAccepter());// 施工队名字
		map.put("accepterid", String.valueOf(model.getAccepterid()));// 施工队ID
		// Only check style 2 sends the deadline plantime; the accepter keys are written with the
		// same values as above.
		if (2 == model.getCheckStyle()) {
			map.put("plantime", model.getTime());// 整改期限
			map.put("accepter", model.getAccepter());// 施工队名字
			map.put("accepterid", String.valueOf(model.getAccepterid()));// 施工队ID
		}
		// A positive id, for example 15, is sent as gid 15; a zero or negative id leaves the key
		// out.
		if (id > 0) {
			map.put("gid", id + "");// 该隐患单的ID值
		}
		map.put("ispic", isUpPic + "");// 是否上传图片base64字符串
		map.put("isgood", getCheckStyle());
		return map;
	}

	private String getCheckStyle() {

		String style;
		// A null or empty isgood from the model is sent as 0.
		if (TextUtils.isEmpty(model.getIsgood())) {
			style = "0";
		} else {
			style = model.getIsgood();
		}
		return style;
	}

	private String getListSerialize() {
		List<JSONObject> jsonList = new ArrayList<JSONObject>();
		if (!ListUtil.isEmpty(model.getCheckedList())) {
			// Zero keys are skipped, so checked ids [0, 12, 7] become [{"gid":"12"}, {"gid":"7"}],
			// each id as a string. No checked ids give [].
			for (Integer key : model.getCheckedList()) {
				if (key.intValue() == 0) {
					continue;
				}
				JSONObject jsonObject = serializeJson(key);
				jsonList.add(jsonObject);
			}
		}
		return jsonList.toString();
	}

	private JSONObject serializeJson(Integer key) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("gid", String.valueOf(key));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

}
