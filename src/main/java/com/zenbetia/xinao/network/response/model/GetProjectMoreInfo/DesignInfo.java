package com.zenbetia.xinao.network.response.model.GetProjectMoreInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 项目的施工方案：份数与文件。
 */
public class DesignInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private int count;

	private List<FileListBean> fileList;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public List<FileListBean> getFileList() {
		return fileList;
	}

	public void setFileList(List<FileListBean> fileList) {
		this.fileList = fileList;
	}

	public static class FileListBean implements Serializable {
		private static final long serialVersionUID = 1L;

		private String filename;

		private String photourl;

		private String createtime;

		public String getFilename() {
			return filename;
		}

		public void setFilename(String filename) {
			this.filename = filename;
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
}
