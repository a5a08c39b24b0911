/*
 * Builds the form fields for uploading one file against a spot event. It takes the project id,
 * event id and type from the event, the opinion from the file's description, and the creator from
 * the user passed in.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.event.ASpotEvent;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

public class UploadSpotFilesParameter implements RequestParameter.IRequestParameter {
	private ASpotEvent event;
	private User user;
	private SpotFile spotFile;

	public UploadSpotFilesParameter(ASpotEvent event, SpotFile spotFile,User user) {
		this.event = event;
		this.user = user;
		this.spotFile = spotFile;
	}

	@Override
	public Map<String,String> toMap() {
		Map<String,String> map = new HashMap();
		map.put("proid", event.getProject().getId());
		map.put("hsid", event.getId());
		map.put("type", event.getType());
		// Unlike UploadProcedureFilesParameter2, there is no null check here, so spotFile must be
		// non-null.
		map.put("opinion", spotFile.getDescription());
		map.put("createrid", user.getId());
		map.put("creater", user.getRealName());
		return map;
	}

}
