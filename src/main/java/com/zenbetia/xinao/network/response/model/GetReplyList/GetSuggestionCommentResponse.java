/*
 * Maps a reply-list response: Gson reads baseUrl from the "url" key and the SuggestionComment
 * entries from "results", and both getters return the fields unchanged, or null when a key was
 * absent.
 */
package com.zenbetia.xinao.network.response.model.GetReplyList;

import com.zenbetia.xinao.network.response.model.AServerResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetSuggestionCommentResponse extends AServerResponse {
	
	@SerializedName("url")
	private String baseUrl;
	
	@SerializedName("results")
	private List<SuggestionComment> comments;

	public String getBaseUrl() {
		return baseUrl;
	}

	public List<SuggestionComment> getComments() {
		return comments;
	}
	
}
