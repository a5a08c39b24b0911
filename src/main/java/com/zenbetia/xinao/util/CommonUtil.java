package com.zenbetia.xinao.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.regex.Pattern;

/**
 * 常用工具：定位开关、手机号与人名校验、Intent 可用性、位图存文件与文件 Base64。
 */
public class CommonUtil {

	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
	/** 一个或多个人名，只能用顿号（、）隔开 */
	private static final Pattern NAMES_WITH_DUN = Pattern.compile("^[^,，;；、/|\\\\\\s]+(、[^,，;；、/|\\\\\\s]+)*$");

	/** GPS 或网络定位是否打开 */
	public static boolean gPSIsOPen(Context context) {
		return isGPSLocationServiceEnabled(context) || isNetworkLocationServiceEnabled(context);
	}

	public static boolean isGPSLocationServiceEnabled(Context context) {
		return isProviderEnabled(context, LocationManager.GPS_PROVIDER);
	}

	public static boolean isNetworkLocationServiceEnabled(Context context) {
		return isProviderEnabled(context, LocationManager.NETWORK_PROVIDER);
	}

	private static boolean isProviderEnabled(Context context, String provider) {
		if (context == null) {
			return false;
		}
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (lm == null) {
			return false;
		}
		try {
			return lm.isProviderEnabled(provider);
		} catch (Exception e) {
			return false;
		}
	}

	/** 是否为 11 位手机号 */
	public static boolean isMobile(String number) {
		return number != null && MOBILE.matcher(number.trim()).matches();
	}

	/** 多个人名之间是否只用顿号（、）隔开 */
	public static boolean isNameWithDon(String names) {
		if (TextUtils.isEmpty(names)) {
			return false;
		}
		return NAMES_WITH_DUN.matcher(names.trim()).matches();
	}

	/** 是否有能处理该 action 的 Activity */
	public static boolean isIntentAvailable(Context context, String action) {
		if (context == null || action == null) {
			return false;
		}
		Intent intent = new Intent(action);
		return !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
	}

	/** 把位图存为临时 JPEG 文件并返回 */
	public static File getImageFromBitmap(Bitmap bitmap) throws IOException {
		File dir = new File(FileHelper.getInstance().getMediaTempPath());
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
		writeJpeg(bitmap, file);
		return file;
	}

	/** 把截图存到照片目录，返回文件路径 */
	public static String saveBitmap(Bitmap bitmap) throws IOException {
		File file = new File(FileHelper.getInstance().getMediaPath(), "SHOT_" + System.currentTimeMillis() + ".jpg");
		writeJpeg(bitmap, file);
		return file.getAbsolutePath();
	}

	private static void writeJpeg(Bitmap bitmap, File file) throws IOException {
		if (bitmap == null) {
			throw new IOException("bitmap is null");
		}
		OutputStream out = new FileOutputStream(file);
		try {
			if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
				throw new IOException("compress failed");
			}
			out.flush();
		} finally {
			out.close();
		}
	}

	/** 文件内容的 Base64（无换行）；读不到时返回空串 */
	public static String getFileBase64(File file) {
		if (file == null || !file.isFile()) {
			return "";
		}
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
		} catch (IOException e) {
			return "";
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
		}
	}
}
