package com.zenbetia.android.httpforandroid.http;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * HTTP 请求（HttpURLConnection）：GET 时参数拼在地址后，POST 时以表单提交。
 * 带 token 的请求把 token 放在查询串里，登录得到的统一认证信息放在请求头里。
 */
public class HttpRequest {

	public static final int CONNECT_TIMEOUT = 30 * 1000;
	public static final int READ_TIMEOUT = 60 * 1000;

	/** 登录后得到的统一认证信息，随请求头发送 */
	public static String GRANTCODE;
	public static String ENNUNIFIEDCSRFTOKEN;
	public static String ENNUNIFIEDAUTHORIZATION;
	public static String AccessToken;

	private static String requestTokenKey = "token";
	private static String requestToken;

	public static void setRequestTokenKey(String key) {
		requestTokenKey = key;
	}

	public static void setRequestToken(String token) {
		requestToken = token;
	}

	public static String getRequestTokenKey() {
		return requestTokenKey;
	}

	public static String getRequestToken() {
		return requestToken;
	}

	/**
	 * 把参数表转成 NameValuePair 列表（跳过值为 null 的参数）
	 */
	public static void mapToList(String url, Map<String, String> params, List<NameValuePair> list) {
		if (params == null || list == null) {
			return;
		}
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (entry.getKey() != null && entry.getValue() != null) {
				list.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
			}
		}
	}

	/**
	 * 参数编码为 a=1&b=2
	 */
	public static String encodeParams(Map<String, String> params) {
		StringBuilder sb = new StringBuilder();
		if (params == null) {
			return "";
		}
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (entry.getKey() == null || entry.getValue() == null) {
					continue;
				}
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}

	/**
	 * 发送请求，返回响应正文
	 *
	 * @param url       地址
	 * @param params    参数
	 * @param isPost    是否以 POST 表单提交
	 * @param withToken 是否带上 token 与统一认证请求头
	 */
	public static String execute(String url, Map<String, String> params, boolean isPost, boolean withToken)
			throws IOException {
		String query = encodeParams(params);
		String target = url;
		if (withToken && requestToken != null && requestTokenKey != null) {
			String token = URLEncoder.encode(requestTokenKey, "UTF-8") + "=" + URLEncoder.encode(requestToken, "UTF-8");
			target = appendQuery(target, token);
		}
		if (!isPost && query.length() > 0) {
			target = appendQuery(target, query);
		}

		HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
		try {
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setRequestProperty("Accept", "application/json,*/*");
			if (withToken) {
				setHeader(conn, "grantCode", GRANTCODE);
				setHeader(conn, "ennUnifiedCsrfToken", ENNUNIFIEDCSRFTOKEN);
				setHeader(conn, "ennUnifiedAuthorization", ENNUNIFIEDAUTHORIZATION);
				setHeader(conn, "accessToken", AccessToken);
			}
			if (isPost) {
				byte[] body = query.getBytes("UTF-8");
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
				conn.setFixedLengthStreamingMode(body.length);
				OutputStream out = conn.getOutputStream();
				try {
					out.write(body);
				} finally {
					out.close();
				}
			} else {
				conn.setRequestMethod("GET");
			}

			int code = conn.getResponseCode();
			InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
			String text = in == null ? "" : new String(readAll(in), "UTF-8");
			if (code >= 400) {
				throw new IOException("HTTP " + code + " " + conn.getResponseMessage() + ": " + text);
			}
			return text;
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * 以 GET 方式取回原始字节
	 */
	public static byte[] getBytes(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			int code = conn.getResponseCode();
			if (code >= 400) {
				throw new IOException("HTTP " + code + " " + conn.getResponseMessage());
			}
			return readAll(conn.getInputStream());
		} finally {
			conn.disconnect();
		}
	}

	private static void setHeader(HttpURLConnection conn, String name, String value) {
		if (value != null && value.length() > 0) {
			conn.setRequestProperty(name, value);
		}
	}

	private static String appendQuery(String url, String query) {
		return url + (url.indexOf('?') >= 0 ? "&" : "?") + query;
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				bos.write(buf, 0, n);
			}
		} finally {
			in.close();
		}
		return bos.toByteArray();
	}
}
