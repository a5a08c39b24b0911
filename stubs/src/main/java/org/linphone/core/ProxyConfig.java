/* Stand-in for the linphone SDK (SIP stack with native media, not rebuilt): a SIP account (identity, registrar, registration switch). */
package org.linphone.core;

/**
 * SIP 账号配置：身份地址、注册服务器地址和是否注册，以及当前注册状态。由 Core.createProxyConfig 创建。
 */
public class ProxyConfig {

	private Address identityAddress;
	private String serverAddr;
	private boolean registerEnabled;
	private volatile RegistrationState state = RegistrationState.None;

	ProxyConfig() {
	}

	public int setIdentityAddress(Address identity) {
		this.identityAddress = identity;
		return 0;
	}

	public Address getIdentityAddress() {
		return identityAddress;
	}

	/** 返回 0 表示地址可用，-1 表示不是 SIP 地址。 */
	public int setServerAddr(String serverAddr) {
		if (Address.parse(serverAddr) == null) return -1;
		this.serverAddr = serverAddr;
		return 0;
	}

	public String getServerAddr() {
		return serverAddr;
	}

	public void enableRegister(boolean enable) {
		registerEnabled = enable;
	}

	public boolean registerEnabled() {
		return registerEnabled;
	}

	public RegistrationState getState() {
		return state;
	}

	void setState(RegistrationState state) {
		this.state = state;
	}
}
