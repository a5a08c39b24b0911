/*
 * Builds the form for a log upload from the user's id, a big type, a small type and a memo. The
 * three-argument constructor sets smalltype to an empty string, so from that path the key is
 * present with "" rather than null.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

public class UploadLogParameter implements RequestParameter.IRequestParameter {

	private User user;
	private String bigType;
	private String smalltype;
	private String memo;

	public UploadLogParameter(User user, String bigType, String memo) {
		this.user = user;
		this.bigType = bigType;
		this.memo = memo;
		this.smalltype = "";
	}

	public UploadLogParameter(User user, String bigType, String memo, String smalltype) {
		this.user = user;
		this.bigType = bigType;
		this.memo = memo;
		this.smalltype = smalltype;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("userid", user.getId());
		map.put("bigtype", bigType);
		map.put("smalltype", smalltype);
		map.put("memo", memo);
		return map;
	}
}
