/*
 * Builds the form for starting a spot visa from a change event and the acting user; it sends the
 * same six keys, from the same getters, as UploadInitDesignAlterationParameter, with no accepter
 * and no earlier-event id.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.event.ThreeChangeEvent;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

public class UploadInitSpotVisaParameter implements RequestParameter.IRequestParameter {

	private ThreeChangeEvent event;
	private User user;

	public UploadInitSpotVisaParameter(ThreeChangeEvent event, User user) {
		this.event = event;
		this.user = user;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("proid", this.event.getProject().getId());
		map.put("type", this.event.getType());
		map.put("createrid", this.user.getId());
		map.put("creater", this.user.getRealName());
		map.put("reason", this.event.getReason());
		map.put("plantime", this.event.getRequiredTime());
		return map;
	}

}
