package com.zenbetia.xinao.network.response.model.GetPressureListResponse;

import java.util.List;

/**
 * 项目的试压记录。
 */
public class GetPressureListResponse {

	private boolean success;

	private List<Record> recordList;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public List<Record> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<Record> recordList) {
		this.recordList = recordList;
	}

	/**
	 * 一次试压。rtype "1" 强度、"2" 气密、"3" 穿越前强度、"4" 穿越前气密试验；systate "1" 为人工终止；zsyjl "1" 合格、"0" 不合格、"3" 数据异常。
	 */
	public static class Record {

		private String gid;

		/** 设备编号 */
		private String ecode;

		private String rtype;

		private String stime;

		private String etime;

		/** 中止时间 */
		private String stoptime;

		/** 精度等级 */
		private String precisiongrade;

		/** 设计压力 */
		private String sjyl;

		private String zhqzwz;

		private String systate;

		private String zsyjl;

		public String getGid() {
			return gid;
		}

		public void setGid(String gid) {
			this.gid = gid;
		}

		public String getEcode() {
			return ecode;
		}

		public void setEcode(String ecode) {
			this.ecode = ecode;
		}

		public String getRtype() {
			return rtype;
		}

		public void setRtype(String rtype) {
			this.rtype = rtype;
		}

		public String getStime() {
			return stime;
		}

		public void setStime(String stime) {
			this.stime = stime;
		}

		public String getEtime() {
			return etime;
		}

		public void setEtime(String etime) {
			this.etime = etime;
		}

		public String getStoptime() {
			return stoptime;
		}

		public void setStoptime(String stoptime) {
			this.stoptime = stoptime;
		}

		public String getPrecisiongrade() {
			return precisiongrade;
		}

		public void setPrecisiongrade(String precisiongrade) {
			this.precisiongrade = precisiongrade;
		}

		public String getSjyl() {
			return sjyl;
		}

		public void setSjyl(String sjyl) {
			this.sjyl = sjyl;
		}

		public String getZhqzwz() {
			return zhqzwz;
		}

		public void setZhqzwz(String zhqzwz) {
			this.zhqzwz = zhqzwz;
		}

		public String getSystate() {
			return systate;
		}

		public void setSystate(String systate) {
			this.systate = systate;
		}

		public String getZsyjl() {
			return zsyjl;
		}

		public void setZsyjl(String zsyjl) {
			this.zsyjl = zsyjl;
		}
	}
}
