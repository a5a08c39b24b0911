package com.zenbetia.xinao2.network.response.model.GetWxzyDetailResponse;

import java.io.Serializable;

/**
 * 危险作业照片：photos 为逗号分隔的文件名
 */
public class DangerPhotoModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String photos; // 照片文件名，逗号分隔

	public String getPhotos() {
		return photos;
	}

	public void setPhotos(String photos) {
		this.photos = photos;
	}
}
