package com.zenbetia.xinao.network.response;

/**
 * 手机绑定状态及发送验证码的返回。bundling：0 未绑定、1 已绑定且验证通过、2 已绑定需短信验证；yzm 为发出的验证码。
 */
public class GetBundlingStatusResponse {

	private boolean success;

	private int bundling;

	/** 短信发送结果，"0" 为成功 */
	private String code;

	private String message;

	private String yzm;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public int getBundling() {
		return bundling;
	}

	public void setBundling(int bundling) {
		this.bundling = bundling;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getYzm() {
		return yzm;
	}

	public void setYzm(String yzm) {
		this.yzm = yzm;
	}
}
