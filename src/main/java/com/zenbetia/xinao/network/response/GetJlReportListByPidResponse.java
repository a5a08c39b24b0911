package com.zenbetia.xinao.network.response;

import java.util.List;

/**
 * 项目的数字监理检查记录；canReport 能否新建，canBack 能否退回。
 */
public class GetJlReportListByPidResponse extends BaseErrorResponse {

	private boolean success;

	private boolean canReport;

	private boolean canBack;

	private List<DataBean> data;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public boolean isCanReport() {
		return canReport;
	}

	public void setCanReport(boolean canReport) {
		this.canReport = canReport;
	}

	public boolean isCanBack() {
		return canBack;
	}

	public void setCanBack(boolean canBack) {
		this.canBack = canBack;
	}

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	/**
	 * 一条检查记录；reportstate 0 已保存、1 已提交。
	 */
	public static class DataBean {

		private String reportgid;

		private String creater;

		private String createrid;

		private String createtime;

		private int reportstate;

		public String getReportgid() {
			return reportgid;
		}

		public void setReportgid(String reportgid) {
			this.reportgid = reportgid;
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

		public String getCreatetime() {
			return createtime;
		}

		public void setCreatetime(String createtime) {
			this.createtime = createtime;
		}

		public int getReportstate() {
			return reportstate;
		}

		public void setReportstate(int reportstate) {
			this.reportstate = reportstate;
		}
	}
}
