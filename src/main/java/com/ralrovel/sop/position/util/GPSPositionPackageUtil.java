package com.ralrovel.sop.position.util;

import com.ralrovel.sop.database.model.GPSPositionData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 定位记录打包为上报数据
 */
public class GPSPositionPackageUtil {

	/**
	 * 一条记录转为键值表（值均为文本）
	 */
	public static Map<String, String> toMap(GPSPositionData data) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		map.put("userid", String.valueOf(data.getUserid()));
		map.put("x", String.valueOf(data.getX()));
		map.put("y", String.valueOf(data.getY()));
		map.put("lat", String.valueOf(data.getLat()));
		map.put("lon", String.valueOf(data.getLon()));
		map.put("accuracy", String.valueOf(data.getAccuracy()));
		map.put("battery", String.valueOf(data.getBattery()));
		map.put("speed", String.valueOf(data.getSpeed()));
		map.put("time", data.getTime() == null ? "" : data.getTime());
		return map;
	}

	/**
	 * 多条记录转为 JSON 数组文本
	 */
	public static String toJSONString(List<GPSPositionData> list) {
		JSONArray array = new JSONArray();
		if (list != null) {
			for (GPSPositionData data : list) {
				array.put(new JSONObject(toMap(data)));
			}
		}
		return array.toString();
	}
}
