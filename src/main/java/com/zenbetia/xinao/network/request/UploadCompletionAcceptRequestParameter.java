/*
 * Turns a spot event into form fields for a completion-acceptance upload. toMap copies project id,
 * type, required time, location, comments and the raiser's name and id straight from the event,
 * then getAttendees encodes the involved users as a JSON array string under "users". If that
 * encoding throws, the error is logged and toMap returns null rather than a partial map, so
 * callers must check for null.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.android.log.LogUtil;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.event.ASpotEvent;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadCompletionAcceptRequestParameter implements RequestParameter.IRequestParameter {

	private ASpotEvent spotEvent;

	public UploadCompletionAcceptRequestParameter(ASpotEvent spotEvent) {
		this.spotEvent = spotEvent;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("proid", spotEvent.getProject().getId());
		map.put("type", spotEvent.getType());
		map.put("time", spotEvent.getRequiredTime());
		map.put("addr", spotEvent.getLocation());
		map.put("info", spotEvent.getComments());
		map.put("creater", spotEvent.getRaisedBy().getRealName());
		map.put("createrid", spotEvent.getRaisedBy().getId());

		try {
			// Added last, so a JSON failure discards the fields already collected and the whole
			// result becomes null.
			map.put("users", getAttendees());
		} catch (JSONException e) {
			LogUtil.e(this, e);
			return null;
		}

		return map;
	}

	/**
	 * Each involved user becomes {"userid","username","usertype"}; List.toString wraps the compact
	 * JSONObject strings in brackets joined by ", ", which is valid JSON, and an empty list gives
	 * "[]".
	 */
	private String getAttendees() throws JSONException {
		List<JSONObject> usersJson = new ArrayList<JSONObject>();
		List<User> users = spotEvent.getInvolvedUsers();
		for (User user : users) {
			JSONObject json = new JSONObject();
			json.put("userid", user.getId());
			json.put("username", user.getRealName());
			json.put("usertype", user.getType());
			usersJson.add(json);
		}

		return usersJson.toString();
	}
}
