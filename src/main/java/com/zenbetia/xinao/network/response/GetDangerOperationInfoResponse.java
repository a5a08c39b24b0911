package com.zenbetia.xinao.network.response;

import java.io.Serializable;
import java.util.List;

/**
 * 发起危险作业所需的基础信息：作业字典、项目与项目人员。
 */
public class GetDangerOperationInfoResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	private boolean success;

	private List<DicInfoBean> dicInfo;

	private ProInfoBean proInfo;

	private MenInfoBean menInfo;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public List<DicInfoBean> getDicInfo() {
		return dicInfo;
	}

	public void setDicInfo(List<DicInfoBean> dicInfo) {
		this.dicInfo = dicInfo;
	}

	public ProInfoBean getProInfo() {
		return proInfo;
	}

	public void setProInfo(ProInfoBean proInfo) {
		this.proInfo = proInfo;
	}

	public MenInfoBean getMenInfo() {
		return menInfo;
	}

	public void setMenInfo(MenInfoBean menInfo) {
		this.menInfo = menInfo;
	}

	public static class ProInfoBean implements Serializable {
		private static final long serialVersionUID = 1L;

		private String name;

		private String address;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}
	}

	/**
	 * 项目上的人员：施工队长、现场管理员、监理。
	 */
	public static class MenInfoBean implements Serializable {
		private static final long serialVersionUID = 1L;

		private String sgdz;

		private String xcglyfzr;

		private String jl;

		public String getSgdz() {
			return sgdz;
		}

		public void setSgdz(String sgdz) {
			this.sgdz = sgdz;
		}

		public String getXcglyfzr() {
			return xcglyfzr;
		}

		public void setXcglyfzr(String xcglyfzr) {
			this.xcglyfzr = xcglyfzr;
		}

		public String getJl() {
			return jl;
		}

		public void setJl(String jl) {
			this.jl = jl;
		}
	}
}
