package com.zenbetia.android.httpforandroid.http;

import java.io.UnsupportedEncodingException;

/**
 * 字符集转换
 */
public class TranCharsetUtil {

	/**
	 * 把按 ISO-8859-1 误解码的 GB 编码文本还原为正确的中文；
	 * 文本中已有超出单字节范围的字符时说明已正确解码，原样返回
	 */
	public static String TranEncodeTOGB(String str) {
		if (str == null) {
			return null;
		}
		for (int i = 0; i < str.length(); i++) {
			if (str.charAt(i) > 0xFF) {
				return str;
			}
		}
		try {
			return new String(str.getBytes("ISO-8859-1"), "GBK");
		} catch (UnsupportedEncodingException e) {
			return str;
		}
	}
}
