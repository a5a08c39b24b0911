/* Stand-in for the linphone SDK (SIP stack with native media, not rebuilt): states of a SIP registration. */
package org.linphone.core;

/**
 * SIP 注册状态。
 */
public enum RegistrationState {
	None, Progress, Ok, Cleared, Failed
}
