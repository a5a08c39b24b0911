package com.zenbetia.xinao.network.response;

import com.zenbetia.xinao.network.response.model.PlaybackModle;

import java.util.List;

/**
 * 摄像头回放：url 为回放地址，list 为可回放的时间段。
 */
public class GetPlayBackOcxOptionsResponse {

	private String url;

	private List<PlaybackModle> list;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public List<PlaybackModle> getList() {
		return list;
	}

	public void setList(List<PlaybackModle> list) {
		this.list = list;
	}
}
