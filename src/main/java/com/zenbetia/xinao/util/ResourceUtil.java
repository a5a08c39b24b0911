package com.zenbetia.xinao.util;

import android.content.Context;

import com.zenbetia.xinao.HostApplication;

/**
 * 按名称查找应用资源 id（Resources.getIdentifier，应用包名）；找不到时返回 0。
 */
public class ResourceUtil {

	public static int getDrawableResourceId(String name) {
		int id = getResourceId(name, "drawable");
		if (id == 0) {
			// 菜单图标也可能放在 mipmap 目录
			id = getResourceId(name, "mipmap");
		}
		return id;
	}

	public static int getXmlResourceId(String name) {
		return getResourceId(name, "xml");
	}

	public static int getResourceId(String name, String type) {
		if (name == null || name.length() == 0) {
			return 0;
		}
		Context context = HostApplication.getApplication();
		if (context == null) {
			return 0;
		}
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
