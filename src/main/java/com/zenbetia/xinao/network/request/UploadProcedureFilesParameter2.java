/*
 * Builds the form fields for uploading one file against a procedure check application. The project
 * id is passed in separately. The procedure id, check index and privacy flag come from the
 * application, and the description comes from the file.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.procedure.ProcedureCheckApplication;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

public class UploadProcedureFilesParameter2 implements RequestParameter.IRequestParameter {
	private String projectId;
	private ProcedureCheckApplication checkApplication;
	private User user;
	private SpotFile spotFile;

	public UploadProcedureFilesParameter2(String projectId, ProcedureCheckApplication checkApplication, SpotFile spotFile,User user) {
		this.projectId = projectId;
		this.checkApplication = checkApplication;
		this.user = user;
		this.spotFile = spotFile;
	}

	@Override
	public Map<String,String> toMap() {
		Map<String,String> map = new HashMap();
		map.put("proid", projectId);
		map.put("gxid", String.valueOf(checkApplication.getProcedureId()));
		// A null spotFile is accepted and sends an empty info value instead of a description.
		String photoDesc = spotFile==null?"":spotFile.getDescription();
		map.put("info", photoDesc);
		map.put("createrid", user.getId());
		map.put("creater", user.getRealName());
		// Privacy is taken from the check application's new spot info, not from the file, so every
		// file uploaded for the same application carries the same flag.
		int isPrivateCode = checkApplication.getNewSpotInfo().isPrivate()?1:0;
		map.put("isprivate", String.valueOf(isPrivateCode));
		// Unlike the check-application upload, checkindex is always sent here, including the value
		// "0".
		map.put("checkindex", String.valueOf(checkApplication.getIndex()));
		return map;
	}

}
