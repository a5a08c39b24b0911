package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.event.SpotEventSign;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * 会审/交底签到(updateHSJDSign)的参数。没有指定签到人时用当前登录用户；
 * 有位置时一并提交经纬度。
 */
public class SpotEventSignParameter implements RequestParameter.IRequestParameter {
	private SpotEventSign sign;

	public SpotEventSignParameter(SpotEventSign sign) {
		this.sign = sign;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("hsid", sign.getId());
		User user = sign.getSignedBy();
		if (user == null) {
			user = HostApplication.getApplication().getCurrentUser();
		}
		if (user != null) {
			map.put("userid", user.getId());
			map.put("username", user.getRealName());
		}
		if (sign.getComments() != null) {
			map.put("info", sign.getComments());
		}
		if (sign.getLocation() != null) {
			map.put("lat", String.valueOf(sign.getLatitude()));
			map.put("lon", String.valueOf(sign.getLongitude()));
		}
		return map;
	}
}
