/*
 * Turns a Suggestion into form fields: type, title, content and proid come from the suggestion,
 * and the creator's id, real name and ecode from its creating user. Here the keys are spelled
 * "creatorid" and "creator", unlike "createrid" and "creater" in the other parameters.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.model.business.suggestion.Suggestion;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

public class UploadNewSuggestionParameter implements RequestParameter.IRequestParameter {

	private Suggestion suggestion;

	public UploadNewSuggestionParameter(Suggestion suggestion) {
		this.suggestion = suggestion;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", this.suggestion.getType());
		map.put("title", this.suggestion.getTitle());
		map.put("content", this.suggestion.getContent());
		map.put("creatorid", this.suggestion.getCreatedBy().getId());
		map.put("creator", this.suggestion.getCreatedBy().getRealName());
		map.put("ecode", this.suggestion.getCreatedBy().getEcode());
		map.put("proid", this.suggestion.getProid());
		return map;
	}

}
