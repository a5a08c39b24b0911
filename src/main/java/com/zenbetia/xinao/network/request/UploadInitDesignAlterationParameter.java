/*
 * Builds the form for starting a design alteration from a change event and the acting user:
 * project id, type, reason and required time come from the event, creator id and name from the
 * user. No accepter is sent, unlike UploadInitQualityChangeParameter.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.event.ThreeChangeEvent;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * 上传发起的设计变更
 */
public class UploadInitDesignAlterationParameter implements RequestParameter.IRequestParameter {

	private ThreeChangeEvent event;
	private User user;

	public UploadInitDesignAlterationParameter(ThreeChangeEvent event, User user) {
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
		// The event's required time is sent under the key plantime.
		map.put("plantime", this.event.getRequiredTime());
		return map;
	}

}
