/*
 * Builds the form for reporting the result of a design alteration: project id and event id, the
 * latter sent as "sjbgid", come from the event, the finisher's id and name from the user passed
 * in.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.event.ASpotEvent;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

public class UploadDesignAlterationResultParameter implements RequestParameter.IRequestParameter {

	private ASpotEvent event;
	private User user;

	public UploadDesignAlterationResultParameter(ASpotEvent event, User user) {
		this.event = event;
		this.user = user;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("proid", this.event.getProject().getId());
		map.put("sjbgid", this.event.getId());
		map.put("finisherid", this.user.getId());
		map.put("finisher", this.user.getRealName());
		// hinfo is read through the event's new spot info, so that object must be set on the event
		// before toMap runs.
		map.put("hinfo", this.event.getNewSpotInfo().getComments());
		return map;
	}

}
