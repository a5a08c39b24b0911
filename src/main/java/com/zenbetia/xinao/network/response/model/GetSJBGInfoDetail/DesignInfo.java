package com.zenbetia.xinao.network.response.model.GetSJBGInfoDetail;

import com.zenbetia.xinao.network.response.model.AServerModel;
import com.zenbetia.xinao.util.ListUtil;

import java.util.List;
import java.util.Map;

public class DesignInfo extends AServerModel {
	private String gid;
	private String createrid;
	private String creater;
	private String createtime;
	private String info;
	/**
	 * Each file arrives as a string-to-string map.
	 */
	private List<Map<String, String>> files;
	/**
	 * @return the gid
	 */
	public String getGid() {
		return gid;
	}
	/**
	 * @return the createrid
	 */
	public String getCreaterid() {
		return createrid;
	}
	/**
	 * @return the creater
	 */
	public String getCreater() {
		return creater;
	}
	/**
	 * @return the createtime
	 */
	public String getCreatetime() {
		return createtime;
	}
	/**
	 * @return the info
	 */
	public String getInfo() {
		return info;
	}
	/**
	 * @return the files
	 */
	public List<Map<String, String>> getFiles() {
		// Stores whatever ListUtil.getSafeList returns back into files. Later calls then return
		// that same list object.
		files = ListUtil.getSafeList(files);
		return files;
	}
	
	
}
