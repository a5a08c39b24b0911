package com.zenbetia.xinao.network.response.model;

import java.io.Serializable;
import java.util.List;

/**
 * 按签证类型取的拍照标准，code 为 "00000" 表示成功。
 */
public class GetByVisaTypeResponse {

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
	 * 一组标准；label 为 0、1、2，分别对应签证前、签证中、签证后的照片。
	 */
	public static class DataDTO implements Serializable {
		private static final long serialVersionUID = 1L;

		private int label;

		private List<VisaStandardItemsDTO> visaStandardItems;

		public int getLabel() {
			return label;
		}

		public void setLabel(int label) {
			this.label = label;
		}

		public List<VisaStandardItemsDTO> getVisaStandardItems() {
			return visaStandardItems;
		}

		public void setVisaStandardItems(List<VisaStandardItemsDTO> visaStandardItems) {
			this.visaStandardItems = visaStandardItems;
		}

		public static class VisaStandardItemsDTO implements Serializable {
			private static final long serialVersionUID = 1L;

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

			public static class BizFilesDTO implements Serializable {
				private static final long serialVersionUID = 1L;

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
}
