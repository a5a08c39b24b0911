/* Stand-in for Tencent XG/TPNS push (push service SDK, not served): the result of a device registration. */
package com.tencent.android.tpush;

/**
 * 注册结果：设备令牌和绑定的账号。
 */
public class XGPushRegisterResult {

	private final String token;
	private final String account;

	public XGPushRegisterResult(String token, String account) {
		this.token = token;
		this.account = account;
	}

	public String getToken() {
		return token;
	}

	public String getAccount() {
		return account;
	}
}
