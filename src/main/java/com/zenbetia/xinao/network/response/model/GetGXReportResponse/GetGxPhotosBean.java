package com.zenbetia.xinao.network.response.model.GetGXReportResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 工序照片(按模板分组)查询结果，code 为 "00000" 表示成功。
 */
public class GetGxPhotosBean {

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

	public static class DataDTO implements Serializable {
		private static final long serialVersionUID = 1L;

		private StandardDTO standard;

		public StandardDTO getStandard() {
			return standard;
		}

		public void setStandard(StandardDTO standard) {
			this.standard = standard;
		}

		public static class StandardDTO implements Serializable {
			private static final long serialVersionUID = 1L;

			private List<ProGxTemplatePhotoDTOListDTO> proGxTemplatePhotoDTOList;

			public List<ProGxTemplatePhotoDTOListDTO> getProGxTemplatePhotoDTOList() {
				return proGxTemplatePhotoDTOList;
			}

			public void setProGxTemplatePhotoDTOList(List<ProGxTemplatePhotoDTOListDTO> proGxTemplatePhotoDTOList) {
				this.proGxTemplatePhotoDTOList = proGxTemplatePhotoDTOList;
			}

			/**
			 * 一个照片模板项；gid 为 "0" 表示未按模板上传的照片，status 为 "0" 表示模板已删除。
			 */
			public static class ProGxTemplatePhotoDTOListDTO implements Serializable {
				private static final long serialVersionUID = 1L;

				private String gid;

				private String name;

				private String status;

				private List<PhotosDTO> photos;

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

				public String getStatus() {
					return status;
				}

				public void setStatus(String status) {
					this.status = status;
				}

				public List<PhotosDTO> getPhotos() {
					return photos;
				}

				public void setPhotos(List<PhotosDTO> photos) {
					this.photos = photos;
				}

				public static class PhotosDTO implements Serializable {
					private static final long serialVersionUID = 1L;

					private String gid;

					private String url;

					private String filename;

					/** 能否删除 */
					private String canDel;

					public String getGid() {
						return gid;
					}

					public void setGid(String gid) {
						this.gid = gid;
					}

					public String getUrl() {
						return url;
					}

					public void setUrl(String url) {
						this.url = url;
					}

					public String getFilename() {
						return filename;
					}

					public void setFilename(String filename) {
						this.filename = filename;
					}

					public String getCanDel() {
						return canDel;
					}

					public void setCanDel(String canDel) {
						this.canDel = canDel;
					}
				}
			}
		}
	}
}
