/* Stand-in for the linphone SDK (SIP stack with native media, not rebuilt): creates the Core, addresses and credentials. */
package org.linphone.core;

import android.content.Context;

/**
 * 工厂单例。
 */
public final class Factory {

	private static final Factory INSTANCE = new Factory();

	private Factory() {
	}

	public static Factory instance() {
		return INSTANCE;
	}

	/**
	 * @param configPath        用户配置文件路径（本替身不读写）
	 * @param factoryConfigPath 出厂配置文件路径（本替身不读）
	 */
	public Core createCore(String configPath, String factoryConfigPath, Context context) {
		return new Core(context);
	}

	/** 解析 SIP 地址；不是 sip: 地址时返回 null。 */
	public Address createAddress(String address) {
		return Address.parse(address);
	}

	public AuthInfo createAuthInfo(String username, String userid, String passwd, String ha1, String realm, String domain) {
		return new AuthInfo(username, userid, passwd, ha1, realm, domain);
	}
}
