package com.zenbetia.xinao.network.request;

import java.io.Serializable;

/**
 * 已上传(或待提交)的一个文件：服务端地址 url 与文件名 filename，随请求以 JSON 提交，也从返回里解析。
 */
public class NewSysFile implements Serializable {
	private static final long serialVersionUID = 1L;

	private String url;

	private String filename;

	private String gid;

	/** 上传人身份证号(人脸核验) */
	private String identity;

	/** 危险作业安全措施编码 */
	private String dkey;

	/** 文件标签 */
	private String label;

	/** 上传时间 yyyy-MM-dd HH:mm:ss */
	private String uploadTime;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getIdentity() {
		return identity;
	}

	public void setIdentity(String identity) {
		this.identity = identity;
	}

	public String getDkey() {
		return dkey;
	}

	public void setDkey(String dkey) {
		this.dkey = dkey;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getUploadTime() {
		return uploadTime;
	}

	public void setUploadTime(String uploadTime) {
		this.uploadTime = uploadTime;
	}

	public NewSysFile() {
	}

	public NewSysFile(String url, String filename) {
		this.url = url;
		this.filename = filename;
	}
}
