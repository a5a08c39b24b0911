/*
 * Builds the form fields for submitting a review-and-commit request for a spot event. Everything,
 * including the creator, comes from the event itself. Participants are always sent as a JSON
 * array, and a second array of invited users is added only when that list is non-empty. Content is
 * optional and is omitted when empty.
 */
package com.zenbetia.xinao.network.request;

import android.text.TextUtils;

import com.zenbetia.android.log.LogUtil;
import com.zenbetia.xinao.model.ListUtil;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.event.ASpotEvent;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadReviewAndCommitRequestParameter implements RequestParameter.IRequestParameter {
	private ASpotEvent spotEvent;

	public UploadReviewAndCommitRequestParameter(ASpotEvent spotEvent) {
		this.spotEvent = spotEvent;
	}

	@Override
	public Map<String,String> toMap() {
		Map<String,String> map = new HashMap();
		map.put("proid", spotEvent.getProject().getId());
		map.put("type", spotEvent.getType());
		map.put("time", spotEvent.getRequiredTime());
		map.put("addr", spotEvent.getLocation());
		map.put("info", spotEvent.getComments());
		// The creator's name and id come from the event's raisedBy user, which must be non-null.
		map.put("creater", spotEvent.getRaisedBy().getRealName());
		map.put("createrid", spotEvent.getRaisedBy().getId());
		if(!TextUtils.isEmpty(spotEvent.getContent())){
			map.put("content",spotEvent.getContent());
		}
		try {
			// usersCanyu is always present. usersScore is added only when the invited list is
			// non-empty, so an empty invited list leaves the key out rather than sending "".
			map.put("usersCanyu", getAttendees());
			if (!ListUtil.isEmpty(spotEvent.getYaoqingUSers())){
				map.put("usersScore",getAttendees1());
			}
		} catch (JSONException e) {
			LogUtil.e(this, e);
			return null;
		}
		return map;

	}

	/**
	 * Each involved user becomes an object with userid, username and usertype. The list's toString
	 * gives JSON array text such as "[{...}, {...}]", and an empty list gives "[]".
	 */
	private String getAttendees() throws JSONException {
		List<JSONObject> usersJson = new ArrayList();
		List<User> users = spotEvent.getInvolvedUsers();
		for(User user : users) {
			JSONObject json = new JSONObject();
			json.put("userid", user.getId());
			json.put("username", user.getRealName());
			json.put("usertype", user.getType());
			usersJson.add(json);
		}
		return usersJson.toString();
	}


	/**
	 * 返回邀请用户的集合，为空时返回空字符串
	 */
	private String getAttendees1() throws JSONException {
		List<JSONObject> usersJson = new ArrayList();
		List<User> users = spotEvent.getYaoqingUSers();
		if (!ListUtil.isEmpty(users)){
		for(User user : users) {
			JSONObject json = new JSONObject();
			json.put("userid", user.getId());
			json.put("username", user.getRealName());
			json.put("usertype", user.getType());
			usersJson.add(json);
		}
		return usersJson.toString();
		}
		return  "";
	}
}
