package com.zenbetia.xinao2.network.response.model.WorkControl;

import java.io.Serializable;
import java.util.List;

/**
 * 工序照片记录：picture 为照片列表
 */
public class GxPhotoRecordsModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private int gid; // 记录ID
	private String filename; // 文件名（逗号分隔）
	private List<PictureBean> picture; // 照片

	public int getGid() {
		return gid;
	}

	public void setGid(int gid) {
		this.gid = gid;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public List<PictureBean> getPicture() {
		return picture;
	}

	public void setPicture(List<PictureBean> picture) {
		this.picture = picture;
	}


	/**
	 * 一张照片：url 为地址，label 为标签。
	 */
	public static class PictureBean implements Serializable {
		private static final long serialVersionUID = 1L;
		private String url; // 照片地址
		private String label; // 标签

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getLabel() {
			return label;
		}

		public void setLabel(String label) {
			this.label = label;
		}
	}
}
