/*
 * Decryption of the app's AES-encrypted request fields (part of the back-end stand-in): the same
 * scheme as the app's AesUtil -- AES/ECB/PKCS5Padding, Base64 text, the key's UTF-8 bytes used as
 * they are when 16/24/32 bytes long, else zero-padded or cut to 16 bytes.
 */
package com.zenbetia.stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Aes {

	/** The plain text, or null when the value does not decrypt with this key. */
	public static String decrypt(String base64, String key) {
		if (base64 == null) {
			return null;
		}
		try {
			Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
			c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes(key), "AES"));
			return new String(c.doFinal(Base64.getDecoder().decode(base64.trim())), StandardCharsets.UTF_8);
		} catch (Exception e) {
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
}
