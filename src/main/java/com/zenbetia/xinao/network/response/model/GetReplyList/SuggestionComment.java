/*
 * Holds one suggestion comment as plain strings. Only photos is reshaped: the comma-separated
 * string is turned into a list on each read.
 */
package com.zenbetia.xinao.network.response.model.GetReplyList;

import com.zenbetia.xinao.network.response.model.AServerModel;
import com.z3app.android.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SuggestionComment extends AServerModel {
	
	private String gid;
	private String jyid;
	private String content;
	private String photos;
	private String replyerid;
	private String replyer;
	private String replytime;
	
	public String getGid() {
		return gid;
	}
	
	public String getJyid() {
		return jyid;
	}
	
	public String getContent() {
		return content;
	}
	
	/**
	 * Returns a new empty ArrayList when StringUtil reports photos as blank. Otherwise it splits
	 * on commas, so "a.jpg,b.jpg" gives [a.jpg, b.jpg]; String.split drops trailing empty parts,
	 * so "a.jpg," gives [a.jpg]. That result comes from Arrays.asList, which is fixed-size: set
	 * works, but add and remove throw.
	 */
	public List<String> getPhotos() {
		if(StringUtil.isBlank(photos)){
			return new ArrayList<>();
		}
		String[] photoArray = photos.split(",");
		List<String> list = Arrays.asList(photoArray);
		
		return list;
	}
	
	public String getReplyerid() {
		return replyerid;
	}
	
	public String getReplyer() {
		return replyer;
	}
	
	public String getReplytime() {
		return replytime;
	}
	
	
}
