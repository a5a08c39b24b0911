package com.zenbetia.xinao.network.response;

import java.util.List;

/**
 * 数字监理某一检查段的配置项。
 */
public class FindSegmentDetailResponse extends BaseErrorResponse {

	private boolean success;

	private List<ConfigBean> data;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public List<ConfigBean> getData() {
		return data;
	}

	public void setData(List<ConfigBean> data) {
		this.data = data;
	}
}
