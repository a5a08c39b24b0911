package com.demo.sdk6x.app;

import android.content.Context;
import android.provider.Settings;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * 监控平台登录所需的本机信息
 */
public final class HaiKangApp {

	private static final HaiKangApp INSTANCE = new HaiKangApp();

	private HaiKangApp() {
	}

	public static HaiKangApp getInstance() {
		return INSTANCE;
	}

	/**
	 * 本机 MAC 地址（xx:xx:xx:xx:xx:xx）。系统不给出真实地址时，用设备 ANDROID_ID 生成一个固定的本地地址
	 */
	public String getMacAddr(Context context) {
		try {
			List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface nif : interfaces) {
				if (!"wlan0".equalsIgnoreCase(nif.getName())) {
					continue;
				}
				byte[] mac = nif.getHardwareAddress();
				if (mac != null && mac.length == 6 && !isPlaceholder(mac)) {
					return format(mac);
				}
			}
		} catch (Exception e) {
			// 取不到网卡信息
		}
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		long seed = androidId == null ? 0 : androidId.hashCode();
		byte[] mac = new byte[6];
		mac[0] = 0x02; // 本地管理地址
		for (int i = 1; i < 6; i++) {
			mac[i] = (byte) (seed >> ((i - 1) * 8));
		}
		return format(mac);
	}

	private static boolean isPlaceholder(byte[] mac) {
		// Android 6 起应用取到的固定占位地址 02:00:00:00:00:00
		return mac[0] == 0x02 && mac[1] == 0 && mac[2] == 0 && mac[3] == 0 && mac[4] == 0 && mac[5] == 0;
	}

	private static String format(byte[] mac) {
		StringBuilder sb = new StringBuilder();
		for (byte b : mac) {
			if (sb.length() > 0) {
				sb.append(':');
			}
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
