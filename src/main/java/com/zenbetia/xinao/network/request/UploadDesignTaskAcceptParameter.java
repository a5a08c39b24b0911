/*
 * Holds eight strings for a design-task acceptance and returns each under a key of the same name.
 * Nothing is checked or derived; a null argument is stored as a null map value, which HashMap
 * allows.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

public class UploadDesignTaskAcceptParameter implements RequestParameter.IRequestParameter {

	private String proid;
	private String taskid;
	private String geter;
	private String geterid;
	private String designer;
	private String designerid;
	private String jhmen;
	private String shmen;

	public UploadDesignTaskAcceptParameter(String proid, String taskid, String geter, String geterid, String designer, String designerid, String jhmen, String shmen) {
		this.proid = proid;
		this.taskid = taskid;
		this.geter = geter;
		this.geterid = geterid;
		this.designer = designer;
		this.designerid = designerid;
		this.jhmen = jhmen;
		this.shmen = shmen;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("proid", this.proid);
		map.put("taskid", this.taskid);
		map.put("geter", this.geter);
		map.put("geterid", this.geterid);
		map.put("designer", this.designer);
		map.put("designerid", this.designerid);
		// The same jhmen and shmen keys are filled from the task info in
		// UploadDesignTaskDrawFilesParameter rather than passed in as here.
		map.put("jhmen", this.jhmen);
		map.put("shmen", this.shmen);
		return map;
	}

}
