/*
 * Builds the form for starting a quality change: the same six event and user fields as
 * UploadInitDesignAlterationParameter, plus the first involved user of the event as accepter and
 * accepterid.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.event.ThreeChangeEvent;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

public class UploadInitQualityChangeParameter implements RequestParameter.IRequestParameter {

	private ThreeChangeEvent event;
	private User user;

	public UploadInitQualityChangeParameter(ThreeChangeEvent event, User user) {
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
		// get(0) is read without a size check, so the event must carry at least one involved user
		// or toMap throws; only the first user is sent even when there are several.
		map.put("accepter", this.event.getInvolvedUsers().get(0).getRealName());
		map.put("accepterid", this.event.getInvolvedUsers().get(0).getId());
		return map;
	}

}
