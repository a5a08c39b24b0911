package com.zenbetia.xinao.network.response;

import java.util.List;

/**
 * 按安全措施(工序)取的作业规范列表；也用作只判断 code 的通用返回。
 */
public class GetListByGjjscsIdResponse {

	private String code;

	private String msg;

	private String hintMessage;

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

	public String getHintMessage() {
		return hintMessage;
	}

	public void setHintMessage(String hintMessage) {
		this.hintMessage = hintMessage;
	}

	public List<DataDTO> getData() {
		return data;
	}

	public void setData(List<DataDTO> data) {
		this.data = data;
	}

	/**
	 * 一条作业规范：说明与示例图。
	 */
	public static class DataDTO {

		private String description;

		private List<BizFilesDTO> bizFiles;

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public List<BizFilesDTO> getBizFiles() {
			return bizFiles;
		}

		public void setBizFiles(List<BizFilesDTO> bizFiles) {
			this.bizFiles = bizFiles;
		}

		public static class BizFilesDTO {

			private String url;

			public String getUrl() {
				return url;
			}

			public void setUrl(String url) {
				this.url = url;
			}
		}
	}
}
