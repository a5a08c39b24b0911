/*
 * Builds the form for uploading design-task files with no project model: proid is the constant
 * "-1" and gid is the did argument. Times, task text and jsdw come from the task info, ecode and
 * creator from the user, and unit, designer, pid, task name and deleted-file id are passed
 * through.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;
import com.zenbetia.xinao.network.response.model.GetSJRWResponse.DesignTaskInfoModel;

import java.util.HashMap;
import java.util.Map;

public class UploadDesignTaskFilesNoProjectParameter implements RequestParameter.IRequestParameter {

	private User user;// 上传人
	private String deleteid; // 删除文件的ID
	private DesignTaskInfoModel taskinfo;
	private String unitname;
	private String unitid; // 单位ID
	private String sjry;
	private String sjryid;
	private String did;// 任务ID
	private String pid;
	private String taskname;

	/**
	 * Argument order differs from UploadDesignTaskFilesParameter (deleteid first, did last), so
	 * callers switching between the two must reorder their arguments.
	 */
	public UploadDesignTaskFilesNoProjectParameter(String deleteid,String taskname, User user, String unitname, String unitid, String sjry, String sjryid, DesignTaskInfoModel taskinfo, String pid, String did) {
		this.user = user;
		this.taskname = taskname;
		this.pid = pid;
		this.taskinfo = taskinfo;
		this.deleteid = deleteid;
		this.unitname = unitname;
		this.unitid = unitid;
		this.sjry = sjry;
		this.sjryid = sjryid;
		this.did = did;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		// The fixed "-1" replaces the project model's gid, which UploadDesignTaskFilesParameter
		// sends under this key.
		map.put("proid", "-1");
		map.put("gid", did);
		map.put("taskname", taskname);
		map.put("creater", user.getRealName());
		map.put("createrid", user.getId());
		map.put("wttime", taskinfo.getWttime());
		map.put("fttime", taskinfo.getFttime());
		map.put("taskinfo", taskinfo.getTaskinfo());
		map.put("jsdw", taskinfo.getJsdw());
		map.put("ecode", user.getEcode());
		map.put("unitid", unitid);
		map.put("unitname", unitname);
		// The sjry and sjryid values go out under the shorter keys sjr and sjrid.
		map.put("sjr", sjry);
		map.put("sjrid", sjryid);
		map.put("pid", pid);
		map.put("delfileid", deleteid);
		return map;
	}
}
