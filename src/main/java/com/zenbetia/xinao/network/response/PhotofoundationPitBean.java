package com.zenbetia.xinao.network.response;

import java.io.Serializable;

/**
 * 基坑照片智能识别的结果。
 */
public class PhotofoundationPitBean {

	private String resultCode;

	private DataDTO data;

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public DataDTO getData() {
		return data;
	}

	public void setData(DataDTO data) {
		this.data = data;
	}

	/**
	 * 识别结论；valid 为 "0" 表示不合格。
	 */
	public static class DataDTO implements Serializable {
		private static final long serialVersionUID = 1L;

		private String valid;

		private String label;

		private String conclusion;

		private String suggestion;

		public String getValid() {
			return valid;
		}

		public void setValid(String valid) {
			this.valid = valid;
		}

		public String getLabel() {
			return label;
		}

		public void setLabel(String label) {
			this.label = label;
		}

		public String getConclusion() {
			return conclusion;
		}

		public void setConclusion(String conclusion) {
			this.conclusion = conclusion;
		}

		public String getSuggestion() {
			return suggestion;
		}

		public void setSuggestion(String suggestion) {
			this.suggestion = suggestion;
		}
	}
}
