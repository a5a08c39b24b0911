/*
 * Carries five strings for rejecting a design task and returns them under matching keys; it shares
 * proid, taskid, geter and geterid with UploadDesignTaskAcceptParameter but sends a reason in
 * place of the designer, jhmen and shmen fields.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

public class UploadDesignTaskRejectParameter implements RequestParameter.IRequestParameter {

	private String proid;
	private String taskid;
	private String geter;
	private String geterid;
	private String reason;

	public UploadDesignTaskRejectParameter(String proid, String taskid, String geter, String geterid, String reason) {
		this.proid = proid;
		this.taskid = taskid;
		this.geter = geter;
		this.geterid = geterid;
		this.reason = reason;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("proid", this.proid);
		map.put("taskid", this.taskid);
		map.put("geter", this.geter);
		map.put("geterid", this.geterid);
		map.put("reason", this.reason);
		return map;
	}

}
