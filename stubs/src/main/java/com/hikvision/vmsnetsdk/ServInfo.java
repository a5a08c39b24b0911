/* Stand-in for the Hikvision VMSNetSDK (camera platform SDK, not rebuilt): what a login returns (session and gateway). */
package com.hikvision.vmsnetsdk;

/**
 * 登录结果：会话编号、登录用户和网关地址，由 VMSNetSDK.login 填写。
 */
public class ServInfo {

	private String sessionID;
	private String userName;
	private String serverAddress;
	private MagServer magServer;

	public String getSessionID() {
		return sessionID;
	}

	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getServerAddress() {
		return serverAddress;
	}

	public void setServerAddress(String serverAddress) {
		this.serverAddress = serverAddress;
	}

	public MagServer getMagServer() {
		return magServer;
	}

	public void setMagServer(MagServer magServer) {
		this.magServer = magServer;
	}
}
