package com.zenbetia.xinao.network.response;

import java.io.Serializable;

/**
 * 危险作业申请中的一个附件。
 */
public class FilesBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String filename;

	private String fileurl;

	private String url;

	private String photourl;

	private String createtime;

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

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPhotourl() {
		return photourl;
	}

	public void setPhotourl(String photourl) {
		this.photourl = photourl;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
}
