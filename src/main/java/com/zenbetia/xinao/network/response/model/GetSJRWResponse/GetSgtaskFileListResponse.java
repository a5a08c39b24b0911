package com.zenbetia.xinao.network.response.model.GetSJRWResponse;

import com.zenbetia.xinao.network.response.model.AServerResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 施工任务文件列表；文件地址需拼上 path。
 */
public class GetSgtaskFileListResponse extends AServerResponse {

	private String path;

	private List<FilesBean> files;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public List<FilesBean> getFiles() {
		return files;
	}

	public void setFiles(List<FilesBean> files) {
		this.files = files;
	}

	public static class FilesBean implements Serializable {
		private static final long serialVersionUID = 1L;

		private String filename;

		private String fileurl;

		private String uploaddate;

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

		public String getUploaddate() {
			return uploaddate;
		}

		public void setUploaddate(String uploaddate) {
			this.uploaddate = uploaddate;
		}
	}
}
