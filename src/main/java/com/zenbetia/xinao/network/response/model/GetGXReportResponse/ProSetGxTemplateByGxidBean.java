package com.zenbetia.xinao.network.response.model.GetGXReportResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 按工序取的上报模板：质量标题/标准与各照片模板项。
 */
public class ProSetGxTemplateByGxidBean {

	private DataDTO data;

	public DataDTO getData() {
		return data;
	}

	public void setData(DataDTO data) {
		this.data = data;
	}

	public static class DataDTO implements Serializable {
		private static final long serialVersionUID = 1L;

		private String qualityTitle;

		private String qualityStandard;

		private List<AppProSetGxTemplateDTOListDTO> appProSetGxTemplateDTOList;

		public String getQualityTitle() {
			return qualityTitle;
		}

		public void setQualityTitle(String qualityTitle) {
			this.qualityTitle = qualityTitle;
		}

		public String getQualityStandard() {
			return qualityStandard;
		}

		public void setQualityStandard(String qualityStandard) {
			this.qualityStandard = qualityStandard;
		}

		public List<AppProSetGxTemplateDTOListDTO> getAppProSetGxTemplateDTOList() {
			return appProSetGxTemplateDTOList;
		}

		public void setAppProSetGxTemplateDTOList(List<AppProSetGxTemplateDTOListDTO> appProSetGxTemplateDTOList) {
			this.appProSetGxTemplateDTOList = appProSetGxTemplateDTOList;
		}

		/**
		 * 一个照片模板项；status 为 0 表示模板已删除。
		 */
		public static class AppProSetGxTemplateDTOListDTO implements Serializable {
			private static final long serialVersionUID = 1L;

			private String gid;

			private String name;

			private int status;

			private List<StandardListDTO> standardList;

			public String getGid() {
				return gid;
			}

			public void setGid(String gid) {
				this.gid = gid;
			}

			public String getName() {
				return name;
			}

			public void setName(String name) {
				this.name = name;
			}

			public int getStatus() {
				return status;
			}

			public void setStatus(int status) {
				this.status = status;
			}

			public List<StandardListDTO> getStandardList() {
				return standardList;
			}

			public void setStandardList(List<StandardListDTO> standardList) {
				this.standardList = standardList;
			}

			/**
			 * 一条拍照标准及其示例图。
			 */
			public static class StandardListDTO implements Serializable {
				private static final long serialVersionUID = 1L;

				private String standard;

				private List<ModuleFilesDTO> moduleFiles;

				public String getStandard() {
					return standard;
				}

				public void setStandard(String standard) {
					this.standard = standard;
				}

				public List<ModuleFilesDTO> getModuleFiles() {
					return moduleFiles;
				}

				public void setModuleFiles(List<ModuleFilesDTO> moduleFiles) {
					this.moduleFiles = moduleFiles;
				}

				public static class ModuleFilesDTO implements Serializable {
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
}
