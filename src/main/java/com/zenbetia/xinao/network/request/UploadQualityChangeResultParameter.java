/*
 * Builds the form fields for reporting the result of a quality rectification. It takes the project
 * and event ids from the event, the finishing user's id and name, and the finishing text from the
 * event's new spot info.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.event.ASpotEvent;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

public class UploadQualityChangeResultParameter implements RequestParameter.IRequestParameter {
	private ASpotEvent event;
	private User user;

	public UploadQualityChangeResultParameter(ASpotEvent event, User user) {
		this.event = event;
		this.user = user;
	}

	@Override
	public Map<String,String> toMap() {
		Map<String,String> map = new HashMap();
		map.put("proid", event.getProject().getId());
		map.put("zlzgid", event.getId());
		map.put("finisherid", user.getId());
		map.put("finisher", user.getRealName());
		// The finish content is read from getNewSpotInfo(), which must be non-null.
		map.put("finishcontent", event.getNewSpotInfo().getComments());
		return map;
	}

}
