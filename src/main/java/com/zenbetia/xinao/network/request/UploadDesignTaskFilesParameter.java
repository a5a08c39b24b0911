/*
 * Builds the form for uploading design-task files tied to a project: proid and gid come from the
 * project model, times, task text and jsdw from the task info, creator and ecode from the user,
 * and unit, designer and deleted-file ids are passed through. It sends the same keys as
 * UploadDesignTaskFilesNoProjectParameter except taskname and pid, which are absent here.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;
import com.zenbetia.xinao.network.response.model.GetSJRWResponse.DesignTaskInfoModel;
import com.zenbetia.xinao.network.response.model.GetSJRWResponse.DesignTaskProjectModel;

import java.util.HashMap;
import java.util.Map;

public class UploadDesignTaskFilesParameter implements RequestParameter.IRequestParameter {

	private User user;// 上传人
	private String deleteIdStr; // 删除文件的ID
	private DesignTaskInfoModel taskinfo;
	private String fileName;
	private String unitname;
	private String unitid; // 单位ID
	private String sjry;
	private String sjryid;
	private DesignTaskProjectModel detailmodel;

	public UploadDesignTaskFilesParameter(String fileName, DesignTaskProjectModel detailmodel, DesignTaskInfoModel taskinfo, User user, String unitname, String unitid, String sjry, String sjryid,
			String deleteIdStr) {
		this.user = user;
		this.taskinfo = taskinfo;
		this.fileName = fileName;
		this.unitname = unitname;
		this.unitid = unitid;
		this.sjry = sjry;
		this.sjryid = sjryid;
		this.detailmodel = detailmodel;
		this.deleteIdStr = deleteIdStr;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		// The model's gid becomes proid and its did becomes gid; the draw-files parameter sends
		// that same did under taskid instead.
		map.put("proid", detailmodel.getGid());
		map.put("gid", detailmodel.getDid());
		map.put("creater", user.getRealName());
		map.put("createrid", user.getId());
		map.put("wttime", taskinfo.getWttime());
		map.put("fttime", taskinfo.getFttime());
		map.put("taskinfo", taskinfo.getTaskinfo());
		map.put("jsdw", taskinfo.getJsdw());
		map.put("ecode", user.getEcode());
		map.put("unitid", unitid);
		map.put("unitname", unitname);
		map.put("sjr", sjry);
		map.put("sjrid", sjryid);
		// deleteIdStr is sent unchanged, including when it is null.
		map.put("delfileid", deleteIdStr);
		return map;
	}
}
