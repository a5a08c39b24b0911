package com.zenbetia.xinao.network.response.model.GetSJRWResponse;

import java.util.List;

/**
 * 施工任务附件列表，code 为 "00000" 表示成功。
 */
public class GetSGRWFileList {

	private String code;

	private String msg;

	private List<DataDTO> data;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public List<DataDTO> getData() {
		return data;
	}

	public void setData(List<DataDTO> data) {
		this.data = data;
	}

	public static class DataDTO {

		private String filename;

		private String url;

		private String createTime;

		public String getFilename() {
			return filename;
		}

		public void setFilename(String filename) {
			this.filename = filename;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getCreateTime() {
			return createTime;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}
	}
}
