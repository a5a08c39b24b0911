/* Stand-in for the linphone SDK (SIP stack with native media, not rebuilt): Core event callbacks with empty defaults. */
package org.linphone.core;

/**
 * Core 事件回调（在 Core.iterate() 的线程上调用），按需覆盖。
 */
public class CoreListenerStub {

	public void onRegistrationStateChanged(Core core, ProxyConfig proxyConfig, RegistrationState state, String message) {
	}

	public void onCallStateChanged(Core core, Call call, Call.State state, String message) {
	}
}
