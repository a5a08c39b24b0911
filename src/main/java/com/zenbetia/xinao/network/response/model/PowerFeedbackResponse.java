package com.zenbetia.xinao.network.response.model;

import java.util.List;

/**
 * 授权检查项反馈的提交内容(以 JSON 提交)。
 */
public class PowerFeedbackResponse {

	private String inspectdetailid;

	/** 反馈内容 */
	private String fkinfo;

	private String creater;

	private String createrid;

	private List<ModuleFileDTOListDTO> moduleFileDTOList;

	public String getInspectdetailid() {
		return inspectdetailid;
	}

	public void setInspectdetailid(String inspectdetailid) {
		this.inspectdetailid = inspectdetailid;
	}

	public String getFkinfo() {
		return fkinfo;
	}

	public void setFkinfo(String fkinfo) {
		this.fkinfo = fkinfo;
	}

	public String getCreater() {
		return creater;
	}

	public void setCreater(String creater) {
		this.creater = creater;
	}

	public String getCreaterid() {
		return createrid;
	}

	public void setCreaterid(String createrid) {
		this.createrid = createrid;
	}

	public List<ModuleFileDTOListDTO> getModuleFileDTOList() {
		return moduleFileDTOList;
	}

	public void setModuleFileDTOList(List<ModuleFileDTOListDTO> moduleFileDTOList) {
		this.moduleFileDTOList = moduleFileDTOList;
	}

	public static class ModuleFileDTOListDTO {

		private String filename;

		private String url;

		private String label;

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

		public String getLabel() {
			return label;
		}

		public void setLabel(String label) {
			this.label = label;
		}
	}
}
