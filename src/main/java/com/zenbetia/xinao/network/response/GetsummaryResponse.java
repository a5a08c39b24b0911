package com.zenbetia.xinao.network.response;

/**
 * 项目汇总接口的返回，code 为 "00000" 表示成功。
 */
public class GetsummaryResponse {

	private String code;

	private String msg;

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
}
