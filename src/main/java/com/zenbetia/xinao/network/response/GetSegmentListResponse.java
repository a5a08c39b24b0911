package com.zenbetia.xinao.network.response;

import java.util.List;

/**
 * 数字监理检查的分段列表。
 */
public class GetSegmentListResponse extends BaseErrorResponse {

	private boolean success;

	private List<DataBean> data;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	public static class DataBean {

		/** 段号 */
		private String segment;

		private String createtime;

		public String getSegment() {
			return segment;
		}

		public void setSegment(String segment) {
			this.segment = segment;
		}

		public String getCreatetime() {
			return createtime;
		}

		public void setCreatetime(String createtime) {
			this.createtime = createtime;
		}
	}
}
