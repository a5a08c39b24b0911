/*
 * Builds the form fields for submitting a procedure check application. It combines the procedure
 * id and check index from the application, the submitting user, and a test-type code. The
 * test-type code comes from the name of the application's current procedure. Two optional strings
 * are added only when they are non-empty.
 */
package com.zenbetia.xinao.network.request;

import android.text.TextUtils;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.procedure.AProcedure2;
import com.zenbetia.xinao.model.business.procedure.ProcedureCheckApplication;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

public class UploadProcedureCheckApplicationParameter implements RequestParameter.IRequestParameter {
	private User user;
	private ProcedureCheckApplication checkApplication;
	/**
	 * These two strings are set only by the four-argument constructor. The two-argument
	 * constructor leaves them null, and TextUtils.isEmpty treats null as empty, so toMap then
	 * leaves out isEditUser and userinfo.
	 */
	private String isEditUser;
	private String userinfo;

	public UploadProcedureCheckApplicationParameter(User user,ProcedureCheckApplication checkApplication,String isEditUser,String userinfo) {
		this.user = user;
		this.checkApplication = checkApplication;
		this.isEditUser = isEditUser;
		this.userinfo = userinfo;
	}
	public UploadProcedureCheckApplicationParameter(User user,ProcedureCheckApplication checkApplication) {
		this.user = user;
		this.checkApplication = checkApplication;
	}

	@Override
	public Map<String,String> toMap() {
		Map<String,String> map = new HashMap();
		map.put("gxid", String.valueOf(checkApplication.getProcedureId()));
		map.put("createrid", user.getId());
		map.put("creater", user.getRealName());
		// checkindex is sent only when the index is non-zero, but gxbynumber always carries it.
		// For example, index 0 yields no checkindex key and gxbynumber "0", while index 3 yields
		// both as "3".
		int checkIndex = checkApplication.getIndex();
		if(checkIndex!=0){
			map.put("checkindex", String.valueOf(checkIndex));
		}
		if(!TextUtils.isEmpty(isEditUser)){
			map.put("isEditUser", isEditUser);
		}
		if(!TextUtils.isEmpty(userinfo)){
			map.put("userinfo", userinfo);
		}
		// A current procedure must be set on the application, because its name is read
		// unconditionally. The name is compared with four fixed names in order and mapped to rtype
		// "1" to "4". Any other name sends no rtype at all.
		AProcedure2 procedureInfo = HostApplication.getApplication().getCurrentProcedure();
		HostApplication.getApplication().getCurrentProject();
		if("管道强度试验".equals(procedureInfo.getName())){
			map.put("rtype","1");
		}else if("管道气密性试验".equals(procedureInfo.getName())){
			map.put("rtype","2");
		}else if("穿越前强度试验".equals(procedureInfo.getName())){
			map.put("rtype","3");
		}else if("穿越前气密试验".equals(procedureInfo.getName())){
			map.put("rtype","4");
		}
		map.put("gxbynumber",String.valueOf(checkIndex));
		map.put("frstate","2");
		return map;
	}

}
