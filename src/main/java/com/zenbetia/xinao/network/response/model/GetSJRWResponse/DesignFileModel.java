package com.zenbetia.xinao.network.response.model.GetSJRWResponse;

import java.io.Serializable;

/**
 * 设计任务中的一个文件。
 */
public class DesignFileModel implements Serializable {
	private static final long serialVersionUID = 1L;

	private String gid;

	private String filename;

	private String fileurl;

	private String createtime;

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getFileurl() {
		return fileurl;
	}

	public void setFileurl(String fileurl) {
		this.fileurl = fileurl;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
}
