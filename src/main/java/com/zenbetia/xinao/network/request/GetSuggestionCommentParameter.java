package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.model.business.suggestion.Suggestion;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * 合理化建议评论列表(getReplyList)的参数。
 */
public class GetSuggestionCommentParameter implements RequestParameter.IRequestParameter {
	private Suggestion suggestion;

	public GetSuggestionCommentParameter(Suggestion suggestion) {
		this.suggestion = suggestion;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("yhjyid", suggestion.getId());
		return map;
	}
}
