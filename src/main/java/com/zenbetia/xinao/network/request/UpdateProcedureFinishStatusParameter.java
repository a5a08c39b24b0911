/*
 * Builds the form fields that mark one procedure as finished, using the procedure's id as gxid and
 * the acting user's id and real name as creator; toMap fills a new HashMap on each call.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.procedure.AProcedure2;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

public class UpdateProcedureFinishStatusParameter implements RequestParameter.IRequestParameter {

	private User user;
	private AProcedure2 procedure;

	public UpdateProcedureFinishStatusParameter(User user, AProcedure2 procedure) {
		this.user = user;
		this.procedure = procedure;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("gxid", procedure.getId());
		// The state value is the fixed string "1"; no other state is ever sent from here.
		map.put("state", "1");
		map.put("createrid", user.getId());
		map.put("creater", user.getRealName());
		return map;
	}

}
