/*
 * Packs a design-acceptance upload: the proid and gid passed in, plus the given user's id, real
 * name and group id, the last sent as "unitid". The user getters run when toMap is called, not at
 * construction.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

public class UploadDesignAcceptParameter implements RequestParameter.IRequestParameter {

	private String proid;
	private String gid;
	private User user;

	public UploadDesignAcceptParameter(User user, String proid, String gid) {
		this.proid = proid;
		this.gid = gid;
		this.user = user;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("proid", this.proid);
		map.put("gid", this.gid);
		map.put("createrid", this.user.getId());
		map.put("creater", this.user.getRealName());
		map.put("unitid", this.user.getGroupId());
		return map;
	}

}
