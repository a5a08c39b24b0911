package com.zenbetia.xinao.network.response;

import java.io.Serializable;
import java.util.List;

/**
 * 一次安全技术交底的详情，code 为 "00000" 表示成功。
 */
public class GetAQJdDetailResponse1 implements Serializable {
	private static final long serialVersionUID = 1L;

	private String code;

	private String msg;

	private String hintMessage;

	private DataDTO data;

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

	public DataDTO getData() {
		return data;
	}

	public void setData(DataDTO data) {
		this.data = data;
	}

	public static class DataDTO implements Serializable {
		private static final long serialVersionUID = 1L;

		/** 交底人 */
		private String creater;

		/** 施工单位 */
		private String sgdwName;

		/** 交底时间 */
		private String jdtime;

		/** 交底内容 */
		private List<DescDTO> desc;

		private List<PhotosDTO> photos;

		public String getCreater() {
			return creater;
		}

		public void setCreater(String creater) {
			this.creater = creater;
		}

		public String getSgdwName() {
			return sgdwName;
		}

		public void setSgdwName(String sgdwName) {
			this.sgdwName = sgdwName;
		}

		public String getJdtime() {
			return jdtime;
		}

		public void setJdtime(String jdtime) {
			this.jdtime = jdtime;
		}

		public List<DescDTO> getDesc() {
			return desc;
		}

		public void setDesc(List<DescDTO> desc) {
			this.desc = desc;
		}

		public List<PhotosDTO> getPhotos() {
			return photos;
		}

		public void setPhotos(List<PhotosDTO> photos) {
			this.photos = photos;
		}

		public static class DescDTO implements Serializable {
			private static final long serialVersionUID = 1L;

			private String dname;

			public String getDname() {
				return dname;
			}

			public void setDname(String dname) {
				this.dname = dname;
			}
		}

		public static class PhotosDTO implements Serializable {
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
