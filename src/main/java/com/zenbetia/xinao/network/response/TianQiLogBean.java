package com.zenbetia.xinao.network.response;

/**
 * 恶劣天气下继续作业时提交的说明。
 */
public class TianQiLogBean {

	private String text;

	public void setText(String text) {
		this.text = text;
	}
}
