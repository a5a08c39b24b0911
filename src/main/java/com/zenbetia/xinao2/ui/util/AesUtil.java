package com.zenbetia.xinao2.ui.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求参数加密：AES/ECB/PKCS5Padding，结果为 Base64 文本（服务器用同一个密钥解密）。
 * 密钥按 UTF-8 取字节；长度不是 16/24/32 字节时补 0 或截断到 16 字节。
 */
public class AesUtil {

	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

	public static String encrypt(String content, String key) {
		if (content == null) {
			return null;
		}
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes(key), "AES"));
			byte[] encrypted = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
			return Base64.encodeToString(encrypted, Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	static byte[] keyBytes(String key) {
		byte[] raw = (key == null ? "" : key).getBytes(StandardCharsets.UTF_8);
		if (raw.length == 16 || raw.length == 24 || raw.length == 32) {
			return raw;
		}
		byte[] fitted = new byte[16];
		System.arraycopy(raw, 0, fitted, 0, Math.min(raw.length, 16));
		return fitted;
	}

	/** 与 JavaScript 的 encodeURIComponent 相同的编码 */
	public static String encodeURIComponent(String s) {
		if (s == null) {
			return null;
		}
		try {
			return URLEncoder.encode(s, "UTF-8")
					.replace("+", "%20")
					.replace("%21", "!")
					.replace("%27", "'")
					.replace("%28", "(")
					.replace("%29", ")")
					.replace("%7E", "~");
		} catch (UnsupportedEncodingException e) {
			return s;
		}
	}
}
