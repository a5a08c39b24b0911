/*
 * Parses a JSON array string into WxczInfos objects, each built from an element's "dname" and
 * "gid" strings. Null or empty input returns an empty list without parsing.
 */
package com.zenbetia.xinao2.network.response.adapter;

import android.text.TextUtils;

import com.zenbetia.xinao2.network.response.model.GetWxzyResponse.WxczInfos;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SafePrepartionAdapter {
	
	private static SafePrepartionAdapter instance = new SafePrepartionAdapter();
	
	public static SafePrepartionAdapter getInstance(){
		return instance;
	}
	
	public List<WxczInfos> adaptInfos(String content){
		List<WxczInfos> infos = new ArrayList<WxczInfos>();
		// A JSONException from a malformed array, a non-object element or a missing key is caught.
		// The stack trace is printed, and the entries parsed before the failure are returned.
		try {
			if(TextUtils.isEmpty(content)){
				return infos;
			}
			JSONArray jsonArray = new JSONArray(content);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				String gid = jsonObject.getString("gid");
				String dname = jsonObject.getString("dname");
				// The constructor takes dname first and gid second.
				infos.add(new WxczInfos(dname, gid));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return infos;
	}
	
}
