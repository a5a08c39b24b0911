/*
 * Builds the form fields for uploading files against a procedure. It takes the project id,
 * procedure id and the comment text from the procedure's new spot info, together with the
 * uploading user and a privacy flag.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.procedure.AProcedure;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class UploadProcedureFilesParameter implements RequestParameter.IRequestParameter {
	private AProcedure procedure;
	private User user;

	public UploadProcedureFilesParameter(AProcedure procedure, User user) {
		this.procedure = procedure;
		this.user = user;
	}

	@Override
	public Map<String,String> toMap() {
		Map<String,String> map = new HashMap();
		// The comment text and the privacy flag both come from getNewSpotInfo(), which must be
		// non-null.
		String comments = procedure.getNewSpotInfo().getComments();
		map.put("proid", procedure.getProjectId());
		map.put("gxid", procedure.getId());
		map.put("info", comments);
		map.put("createrid", user.getId());
		map.put("creater", user.getRealName());
		// The boolean privacy flag goes over the wire as "1" for private and "0" otherwise.
		int isPrivateCode = procedure.getNewSpotInfo().isPrivate()?1:0;
		map.put("isprivate", String.valueOf(isPrivateCode));
		return map;
	}

}
