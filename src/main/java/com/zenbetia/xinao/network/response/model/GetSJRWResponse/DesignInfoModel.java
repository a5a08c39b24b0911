package com.zenbetia.xinao.network.response.model.GetSJRWResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 设计成果(图纸)信息。
 */
public class DesignInfoModel implements Serializable {
	private static final long serialVersionUID = 1L;

	private String gid;

	/** 说明 */
	private String info;

	/** 设计图图号 */
	private String picnum;

	private String creater;

	private String createrid;

	private List<DesignFileModel> files;

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getPicnum() {
		return picnum;
	}

	public void setPicnum(String picnum) {
		this.picnum = picnum;
	}

	public String getCreater() {
		return creater;
	}

	public void setCreater(String creater) {
		this.creater = creater;
	}

	public String getCreaterid() {
		return createrid;
	}

	public void setCreaterid(String createrid) {
		this.createrid = createrid;
	}

	public List<DesignFileModel> getFiles() {
		return files;
	}

	public void setFiles(List<DesignFileModel> files) {
		this.files = files;
	}
}
