/* Stand-in for the linphone SDK (SIP stack with native media, not rebuilt): a SIP address. */
package org.linphone.core;

import java.util.Locale;

/**
 * SIP 地址 sip:用户@域[:端口]，可带传输方式。由 Factory.createAddress 解析得到。
 */
public class Address {

	private final String username;
	private final String domain;
	private final int port;
	private TransportType transport = TransportType.Udp;

	Address(String username, String domain, int port) {
		this.username = username;
		this.domain = domain;
		this.port = port;
	}

	/** 解析 sip:[用户@]域[:端口][;参数]；格式不对时返回 null。 */
	static Address parse(String text) {
		if (text == null) return null;
		String s = text.trim();
		if (s.startsWith("<") && s.endsWith(">")) s = s.substring(1, s.length() - 1);
		if (!s.toLowerCase(Locale.US).startsWith("sip:")) return null;
		s = s.substring(4);
		int semi = s.indexOf(';');
		if (semi >= 0) s = s.substring(0, semi);
		String user = null;
		int at = s.indexOf('@');
		if (at >= 0) {
			user = s.substring(0, at);
			s = s.substring(at + 1);
		}
		int port = 0;
		int colon = s.lastIndexOf(':');
		if (colon >= 0) {
			try {
				port = Integer.parseInt(s.substring(colon + 1));
			} catch (NumberFormatException e) {
				return null;
			}
			s = s.substring(0, colon);
		}
		if (s.length() == 0) return null;
		return new Address(user == null || user.length() == 0 ? null : user, s, port);
	}

	public String getUsername() {
		return username;
	}

	public String getDomain() {
		return domain;
	}

	public int getPort() {
		return port;
	}

	public TransportType getTransport() {
		return transport;
	}

	public void setTransport(TransportType transport) {
		this.transport = transport == null ? TransportType.Udp : transport;
	}

	/** 只含 URI 部分，如 sip:1001@10.0.0.5:5060;transport=tcp（UDP 不写传输参数）。 */
	public String asStringUriOnly() {
		StringBuilder sb = new StringBuilder("sip:");
		if (username != null) sb.append(username).append('@');
		sb.append(domain);
		if (port > 0) sb.append(':').append(port);
		if (transport != TransportType.Udp) sb.append(";transport=").append(transport.name().toLowerCase(Locale.US));
		return sb.toString();
	}

	public String asString() {
		return asStringUriOnly();
	}

	@Override
	public String toString() {
		return asStringUriOnly();
	}
}
