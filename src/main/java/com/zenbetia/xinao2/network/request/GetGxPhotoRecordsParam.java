package com.zenbetia.xinao2.network.request;

import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;
import com.zenbetia.xinao2.network.response.model.WorkControl.PrecedureCommonListModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取某项工序的照片、视频记录：工程ID、工序 gxkey 与当前用户。
 */
public class GetGxPhotoRecordsParam implements RequestParameter.IRequestParameter {
	private User user;
	private Project project;
	private PrecedureCommonListModel procedure;

	public GetGxPhotoRecordsParam(User user, Project project, PrecedureCommonListModel procedure) {
		this.user = user;
		this.project = project;
		this.procedure = procedure;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("proid", project.getId());
		map.put("gxkey", procedure.getDkey());
		map.put("userid", user.getId());
		return map;
	}
}
