package com.zenbetia.xinao;

import android.text.TextUtils;

import com.zenbetia.xinao.service.SettingsManager;

/**
 * 全局常量与服务器地址。服务器地址由应用的服务器设置（SettingsManager 的协议和地址）拼出，
 * 设置改变时由 applyServerSettings 重新拼出。
 */
public class Constants {

	/** 默认协议与服务器 */
	public static final String DEFAULT_PROTOCOL = "https";
	public static final String DEFAULT_SERVER = "project.example";

	public static String TARGET_SERVER_PROTOCOL;
	public static String TARGET_SERVER_PRO;
	/** 版本配置文件所在的服务器 */
	public static String TARGET_SERVER_PRO_NEW;

	/** 老接口根地址（ServiceEngine） */
	public static String BASEURL;
	/** 新接口根地址 */
	public static String BASEURL_NEW;
	/** 登录认证 */
	public static String BASEURL_LOGIN;
	/** 安全（天气预警、日志） */
	public static String BASEURL_SAFETY;
	/** 安全帽 */
	public static String SAFEHAT_BASEURL;
	/** 文件上传 */
	public static String BASEURL_UPLOAD;

	/** 服务器配置下发的请求令牌 */
	public static String REQUEST_TOKEN = "";
	public static String ACCESSTOKEN = "";
	public static String grantCode = "";
	public static String ennUnifiedAuthorization = "";
	public static String ennUnifiedCsrfToken = "";

	/** 位置上报间隔（秒） */
	public static int REPORT_INTERVAL = 120;

	static {
		applyServerSettings();
	}

	/**
	 * 按保存的服务器设置重新拼出各个根地址。
	 */
	public static void applyServerSettings() {
		String protocol = SettingsManager.getInstance().getProtocol();
		String server = SettingsManager.getInstance().getServerIP();
		TARGET_SERVER_PROTOCOL = TextUtils.isEmpty(protocol) ? DEFAULT_PROTOCOL : protocol;
		TARGET_SERVER_PRO = TextUtils.isEmpty(server) ? DEFAULT_SERVER : server;
		TARGET_SERVER_PRO_NEW = TARGET_SERVER_PRO;
		String root = TARGET_SERVER_PROTOCOL + "://" + TARGET_SERVER_PRO + "/";
		BASEURL = root + "ServiceEngine/rest/";
		BASEURL_NEW = root + "project-api/";
		BASEURL_LOGIN = root + "auth-api/";
		BASEURL_SAFETY = root + "safety-api/";
		SAFEHAT_BASEURL = root + "safehat-api/";
		BASEURL_UPLOAD = root + "upload-api/";
	}
}
