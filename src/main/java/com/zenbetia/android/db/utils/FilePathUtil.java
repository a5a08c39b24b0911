package com.zenbetia.android.db.utils;

import android.content.Context;

import com.melvelin.ecity.android.applibrary.MyApplication;

import java.io.File;

/**
 * 应用文件目录：媒体文件与数据库文件默认放在应用专属存储的 media 目录下
 */
public class FilePathUtil {

	private static FilePathUtil instance;

	private Context context;

	private FilePathUtil(Context context) {
		this.context = context;
	}

	/**
	 * context 可以为 null，此时沿用之前给出的 context 或应用实例
	 */
	public static synchronized FilePathUtil getInstance(Context context) {
		if (instance == null) {
			instance = new FilePathUtil(null);
		}
		if (context != null) {
			instance.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		}
		return instance;
	}

	private Context getContext() {
		if (context == null) {
			context = MyApplication.getApplication();
		}
		return context;
	}

	/**
	 * 媒体目录，以 "/" 结尾；目录不存在时创建
	 */
	public String getMediaPath() {
		Context ctx = getContext();
		File root = null;
		if (ctx != null) {
			root = ctx.getExternalFilesDir(null);
			if (root == null) {
				root = ctx.getFilesDir();
			}
		}
		if (root == null) {
			root = new File(System.getProperty("java.io.tmpdir"));
		}
		File dir = new File(root, "media");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath() + File.separator;
	}
}
