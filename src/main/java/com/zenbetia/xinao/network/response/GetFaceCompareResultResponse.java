package com.zenbetia.xinao.network.response;

import java.io.Serializable;
import java.util.List;

/**
 * 人脸比对结果。code 区分结果：00220 未持证、00221 一对一、00222 一对多、A0224 无信息、A0225 信息错误。
 */
public class GetFaceCompareResultResponse {

	private String code;

	private String msg;

	private DataBean data;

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

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	/**
	 * 比对到的人员信息，也由按照片取作业人员接口直接返回。
	 */
	public static class DataBean implements Serializable {
		private static final long serialVersionUID = 1L;

		private String name;

		/** 身份证号(显示) */
		private String identity;

		/** 身份证号 */
		private String identityNum;

		/** 所在企业 */
		private String company;

		private String rolename;

		private String unitname;

		/** 登记照片 */
		private String photo;

		/** 现场照片 */
		private String spotPicture;

		/** 比对日志id */
		private String logId;

		/** 持证明细 */
		private List<ProMenDetailBean> proMenDetail;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getIdentity() {
			return identity;
		}

		public void setIdentity(String identity) {
			this.identity = identity;
		}

		public String getIdentityNum() {
			return identityNum;
		}

		public void setIdentityNum(String identityNum) {
			this.identityNum = identityNum;
		}

		public String getCompany() {
			return company;
		}

		public void setCompany(String company) {
			this.company = company;
		}

		public String getRolename() {
			return rolename;
		}

		public void setRolename(String rolename) {
			this.rolename = rolename;
		}

		public String getUnitname() {
			return unitname;
		}

		public void setUnitname(String unitname) {
			this.unitname = unitname;
		}

		public String getPhoto() {
			return photo;
		}

		public void setPhoto(String photo) {
			this.photo = photo;
		}

		public String getSpotPicture() {
			return spotPicture;
		}

		public void setSpotPicture(String spotPicture) {
			this.spotPicture = spotPicture;
		}

		public String getLogId() {
			return logId;
		}

		public void setLogId(String logId) {
			this.logId = logId;
		}

		public List<ProMenDetailBean> getProMenDetail() {
			return proMenDetail;
		}

		public void setProMenDetail(List<ProMenDetailBean> proMenDetail) {
			this.proMenDetail = proMenDetail;
		}
	}
}
