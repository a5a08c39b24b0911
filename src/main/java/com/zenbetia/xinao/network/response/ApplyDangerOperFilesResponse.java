package com.zenbetia.xinao.network.response;

/**
 * 危险作业上传一张照片后的返回，photoId 为服务端记录的照片 id。
 */
public class ApplyDangerOperFilesResponse {

	private boolean success;

	private String photoId;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getPhotoId() {
		return photoId;
	}

	public void setPhotoId(String photoId) {
		this.photoId = photoId;
	}
}
