package com.zenbetia.xinao.network.response.empower;

import java.io.Serializable;

/**
 * 检查项/反馈中的一张照片。
 */
public class Photos implements Serializable {
	private static final long serialVersionUID = 1L;

	private String fileid;

	private String filename;

	private String fileurl;

	private String photourl;

	public String getFileid() {
		return fileid;
	}

	public void setFileid(String fileid) {
		this.fileid = fileid;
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

	public String getPhotourl() {
		return photourl;
	}

	public void setPhotourl(String photourl) {
		this.photourl = photourl;
	}
}
