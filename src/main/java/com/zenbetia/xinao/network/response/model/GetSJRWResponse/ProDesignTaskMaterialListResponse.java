package com.zenbetia.xinao.network.response.model.GetSJRWResponse;

import java.util.List;

/**
 * 设计任务的材料清单，code 为 "00000" 表示成功。
 */
public class ProDesignTaskMaterialListResponse {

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

		private String materialCode;

		private String materialDescription;

		private String materialSpecification;

		private String materialUnit;

		private String materialCount;

		public String getMaterialCode() {
			return materialCode;
		}

		public void setMaterialCode(String materialCode) {
			this.materialCode = materialCode;
		}

		public String getMaterialDescription() {
			return materialDescription;
		}

		public void setMaterialDescription(String materialDescription) {
			this.materialDescription = materialDescription;
		}

		public String getMaterialSpecification() {
			return materialSpecification;
		}

		public void setMaterialSpecification(String materialSpecification) {
			this.materialSpecification = materialSpecification;
		}

		public String getMaterialUnit() {
			return materialUnit;
		}

		public void setMaterialUnit(String materialUnit) {
			this.materialUnit = materialUnit;
		}

		public String getMaterialCount() {
			return materialCount;
		}

		public void setMaterialCount(String materialCount) {
			this.materialCount = materialCount;
		}
	}
}
