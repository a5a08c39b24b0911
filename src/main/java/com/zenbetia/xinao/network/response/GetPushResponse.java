package com.zenbetia.xinao.network.response;

import java.util.List;

/**
 * 安全帽推流地址，data 第一项为播放地址。
 */
public class GetPushResponse extends BaseAQMResponse {

	private List<String> data;

	public List<String> getData() {
		return data;
	}

	public void setData(List<String> data) {
		this.data = data;
	}
}
