package com.zenbetia.xinao.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.location.LocationManager;
import android.net.Uri;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;

import java.util.List;

/**
 * 应用工具：版本号、内存占用、前后台、定位开关、桌面快捷方式。
 */
public class AppUtil {

	private static Context appContext() {
		return HostApplication.getApplication();
	}

	/** 应用版本名（versionName）；取不到时返回空串 */
	public static String getVersion(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return info.versionName == null ? "" : info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** 当前 Java 堆已用内存（MB） */
	public static long getMemoryUsage() {
		Runtime runtime = Runtime.getRuntime();
		return (runtime.totalMemory() - runtime.freeMemory()) / (1024 * 1024);
	}

	/** 应用是否不在前台 */
	public static boolean isApplicationInBackground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (am == null) {
			return false;
		}
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes == null) {
			return true;
		}
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			if (context.getPackageName().equals(process.processName)) {
				return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
			}
		}
		return true;
	}

	/** GPS 或网络定位是否打开 */
	public static boolean isGPSEnabled() {
		Context context = appContext();
		if (context == null) {
			return false;
		}
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (lm == null) {
			return false;
		}
		return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
				|| lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}

	/** 找出读权限为 permission 的内容提供者的 authority（桌面的收藏表）；找不到时返回 null */
	public static String getAuthorityFromPermission(String permission) {
		Context context = appContext();
		if (context == null || permission == null) {
			return null;
		}
		List<PackageInfo> packs = context.getPackageManager().getInstalledPackages(PackageManager.GET_PROVIDERS);
		if (packs == null) {
			return null;
		}
		for (PackageInfo pack : packs) {
			ProviderInfo[] providers = pack.providers;
			if (providers == null) {
				continue;
			}
			for (ProviderInfo provider : providers) {
				if (permission.equals(provider.readPermission) || permission.equals(provider.writePermission)) {
					return provider.authority;
				}
			}
		}
		return null;
	}

	/** 桌面上是否已有名为 title 的快捷方式 */
	public static boolean hasShortcut(String title, String authority) {
		Context context = appContext();
		if (context == null || authority == null) {
			return false;
		}
		Uri uri = Uri.parse("content://" + authority + "/favorites?notify=true");
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, new String[]{"title"}, "title=?", new String[]{title}, null);
			return cursor != null && cursor.getCount() > 0;
		} catch (Exception e) {
			return false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/** 在桌面添加本应用的快捷方式 */
	public static void addShortcut() {
		Context context = appContext();
		if (context == null) {
			return;
		}
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		if (launch == null) {
			return;
		}
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.app_name));
		shortcut.putExtra("duplicate", false);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(context, context.getApplicationInfo().icon));
		context.sendBroadcast(shortcut);
	}
}
