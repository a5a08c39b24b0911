package com.zenbetia.xinao.util;

import java.util.regex.Pattern;

/**
 * 输入校验。
 */
public class VerifyUtil {

	private static final String IPV4 = "((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)";
	private static final String DOMAIN = "([a-zA-Z0-9]([a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?\\.)*[a-zA-Z0-9]([a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?";
	/** 主机（IPv4 或域名），可带 :端口 和 /路径 */
	private static final Pattern SERVER = Pattern.compile("^(" + IPV4 + "|" + DOMAIN + ")(:\\d{1,5})?(/[\\w\\-./]*)?$");

	/** 是否为服务器地址：IP 或域名，可带端口和路径，不带协议 */
	public static boolean isIpOrDomain(String input) {
		return input != null && SERVER.matcher(input.trim()).matches();
	}
}
