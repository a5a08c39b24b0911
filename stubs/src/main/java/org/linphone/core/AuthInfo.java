/* Stand-in for the linphone SDK (SIP stack with native media, not rebuilt): SIP credentials. */
package org.linphone.core;

/**
 * SIP 认证信息。
 */
public class AuthInfo {

	private final String username;
	private final String userid;
	private final String password;
	private final String ha1;
	private final String realm;
	private final String domain;

	AuthInfo(String username, String userid, String password, String ha1, String realm, String domain) {
		this.username = username;
		this.userid = userid;
		this.password = password;
		this.ha1 = ha1;
		this.realm = realm;
		this.domain = domain;
	}

	public String getUsername() {
		return username;
	}

	public String getUserid() {
		return userid;
	}

	public String getPassword() {
		return password;
	}

	public String getHa1() {
		return ha1;
	}

	public String getRealm() {
		return realm;
	}

	public String getDomain() {
		return domain;
	}
}
