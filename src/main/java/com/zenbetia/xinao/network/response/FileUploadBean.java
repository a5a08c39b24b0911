package com.zenbetia.xinao.network.response;

/**
 * 取上传签名的请求体：文件名、类型与存放目录。
 */
public class FileUploadBean {

	private String fileName;

	private String contentType;

	private String path;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
