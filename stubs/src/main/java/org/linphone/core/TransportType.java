/* Stand-in for the linphone SDK (SIP stack with native media, not rebuilt): SIP transport types. */
package org.linphone.core;

/**
 * SIP 传输方式。
 */
public enum TransportType {
	Udp, Tcp, Tls, Dtls
}
