/*
 * Builds the form fields for uploading files against a three-function event. It takes the project
 * id, event id, type and opinion text from the event, and the creator from the user passed in.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.event.ThreeFunctionEvent;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

public class UploadReviewCommitFilesParameter implements RequestParameter.IRequestParameter {
	private ThreeFunctionEvent event;
	private User user;

	public UploadReviewCommitFilesParameter(ThreeFunctionEvent event, User user) {
		this.event = event;
		this.user = user;
	}

	@Override
	public Map<String,String> toMap() {
		Map<String,String> map = new HashMap();
		map.put("proid", event.getProject().getId());
		map.put("hsid", event.getId());
		map.put("type", event.getType());
		// The opinion is the comment text of the event's new spot info, which must be non-null.
		map.put("opinion", event.getNewSpotInfo().getComments());
		map.put("createrid", user.getId());
		map.put("creater", user.getRealName());
		return map;
	}

}
