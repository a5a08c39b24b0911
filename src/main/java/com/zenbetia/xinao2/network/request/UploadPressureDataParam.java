/*
 * Turns one pressure test record, with its project and user, into the flat string map that the
 * request layer sends. toMap picks one of two field sets by whether the pre-test equipment
 * placement text is empty. Empty gives the strength set. Anything else gives the airtightness set,
 * which adds sbfwqk and drops the valve position, pipe spec, length, date and height difference
 * fields. Fields shared by both kinds are added after the branch. The private helpers pack subsets
 * of the same record into JSON text: a single object for params and a one-element array for forms.
 */
package com.zenbetia.xinao2.network.request;

import android.text.TextUtils;

import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;
import com.zenbetia.xinao2.model.business.PressureTestDataModle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadPressureDataParam implements RequestParameter.IRequestParameter {

	private Project project;
	private User user;
	private PressureTestDataModle model;

	public UploadPressureDataParam(Project project, User user, PressureTestDataModle model) {
		this.project = project;
		this.user = user;
		this.model = model;
	}

	@Override
	public Map<String, String> toMap() {
		// A HashMap keeps no key order, and a second put on the same key simply replaces the first
		// value.
		Map<String, String> map = new HashMap<String, String>();
		map.put("proid", project.getId());
		// TextUtils.isEmpty is true for null as well as for a zero-length string, so a record with
		// no sbfwqk value at all is sent as a strength test.
		if(TextUtils.isEmpty(model.getSbfwqk())){
			// 强度
			map.put("sjyl", model.getSjyl());// 试验压力
			map.put("syyl", model.getSyyl());// 实验压力
			map.put("zhqzwz", model.getZhqzwz());
			map.put("gdggxh", model.getGdggxh());
			map.put("sycd", model.getSycd());
			map.put("syrq", model.getSyrq());
			map.put("gdcd", model.getGdcd());
			map.put("record", model.getRecord()); // 记录仪器信息
			map.put("pressurerange", model.getPressurerange()); // 压力表量程
			map.put("precisiongrade", model.getPrecisiongrade()); // 压力表精度
			map.put("syrq", model.getSyrq()); // 试验日期
			map.put("gdcd", model.getGdcd()); // 管道高度差
			map.put("syjz", model.getSyjz());// 试验介质
			map.put("ylbsl", model.getYlbsl());// 压力保压
		}else {
			// 气密性
			map.put("sjyl", model.getSjyl()); // 开始压力
            map.put("syyl", model.getSyyl()); // 升压压力
            map.put("sbfwqk", model.getSbfwqk());//试验前设备放置情况
			map.put("record", model.getRecord()); // 记录仪器信息
			map.put("pressurerange", model.getPressurerange()); // 压力表量程
			map.put("precisiongrade", model.getPrecisiongrade()); // 压力表精度
			map.put("syjz", model.getSyjz());// 试验介质
			map.put("ylbsl", model.getYlbsl()); // 压力保持时间

		}
		// These keys are written after the branch for both test kinds, so the user, barcode, times
		// and type always reach the map.
		map.put("userid", user.getId());
		map.put("username", user.getRealName());
		map.put("ecode", model.getBarcode());
		map.put("stime", model.getStartTime());
		map.put("etime", model.getEndTime());
		map.put("type", model.getType());
		return map;
	}

	/**
	 * Android's JSONObject.put removes the key when the value is null, so missing fields are left
	 * out of the JSON rather than written as null. A JSONException is only printed, and the object
	 * built so far is returned.
	 */
	private String getAirParams(PressureTestDataModle dataModle) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("syjz", dataModle.getSyjz());// 试验介质
			jsonObject.put("ylbsl", dataModle.getYlbsl()); // 压力保持时间
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	/**
	 * ArrayList.toString wraps each JSONObject's own JSON text in brackets, giving a JSON array of
	 * one object. If a put throws, the object is never added and the result is [].
	 */
	private String getAirForms(PressureTestDataModle dataModle) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("sjyl", dataModle.getSjyl()); // 开始压力
			jsonObject.put("syyl", dataModle.getSyyl()); // 升压压力
			jsonObject.put("sbfwqk", dataModle.getSbfwqk());//试验前设备放置情况
			jsonObject.put("record", dataModle.getRecord()); // 记录仪器编码
			list.add(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list.toString();

	}

	private String getStrengthParams(PressureTestDataModle dataModle) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("syrq", dataModle.getSyrq()); // 实验日期
			jsonObject.put("gdcd", dataModle.getGdcd()); // 管道高度差
			jsonObject.put("syjz", dataModle.getSyjz());// 试验介质
			jsonObject.put("ylbsl", model.getYlbsl());// 压力保持时间
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return jsonObject.toString();
	}

	private String getStrengthForms(PressureTestDataModle dataModle) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONObject obj = new JSONObject();
		try {
			obj.put("sjyl", dataModle.getSjyl()); // 实际压力
			obj.put("syyl", dataModle.getSyyl()); // 试验压力
			obj.put("zhqzwz", dataModle.getZhqzwz()); // 止回阀拆装位置
			obj.put("gdggxh", dataModle.getGdggxh()); // 管道规格型号
			obj.put("sycd", dataModle.getSycd()); // 试验长度
			obj.put("syrq", dataModle.getSyrq()); // 实验日期
			obj.put("gdcd", dataModle.getGdcd()); // 管道高度差
			obj.put("record", dataModle.getRecord()); // 记录仪器编码
			list.add(obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list.toString();

	}

}
