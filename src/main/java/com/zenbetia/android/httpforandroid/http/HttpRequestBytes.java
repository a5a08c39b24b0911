package com.zenbetia.android.httpforandroid.http;

import com.zenbetia.android.log.LogUtil;

/**
 * 取回网络资源的字节
 */
public class HttpRequestBytes {

	/**
	 * 下载图片字节；失败时返回 null
	 */
	public static byte[] getImageFromURL(String url) {
		try {
			return HttpRequest.getBytes(url);
		} catch (Exception e) {
			LogUtil.e(HttpRequestBytes.class, e);
			return null;
		}
	}
}
