/* Stand-in for the Hikvision VMSNetSDK (camera platform SDK, not rebuilt): the media-gateway address of a login session. */
package com.hikvision.vmsnetsdk;

/**
 * 流媒体网关地址（登录时取自服务器地址）。
 */
public class MagServer {

	private String host;
	private int port;

	public MagServer() {
	}

	public MagServer(String host, int port) {
		this.host = host;
		this.port = port;
	}

	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}

	/**
	 * 网关请求地址头，例如 http://10.0.0.5:80。
	 *
	 * @param withPort 是否带端口
	 */
	public String getMagHttpRequestAddrHead(boolean withPort) {
		if (host == null) return null;
		return "http://" + host + (withPort && port > 0 ? ":" + port : "");
	}
}
