package com.melvelin.ecity.android.applibrary.utils;

import android.content.Context;

import java.io.File;

/**
 * 应用文件目录工具
 */
public class FileUtil {

	private static FileUtil instance;

	private final Context context;

	private FileUtil(Context context) {
		this.context = context;
	}

	public static synchronized FileUtil getInstance(Context context) {
		if (instance == null) {
			Context app = context.getApplicationContext();
			instance = new FileUtil(app != null ? app : context);
		}
		return instance;
	}

	/**
	 * 媒体目录（应用专属存储下的 media 目录），以 "/" 结尾；目录不存在时创建
	 */
	public String getMediaPath() {
		File root = context.getExternalFilesDir(null);
		if (root == null) {
			root = context.getFilesDir();
		}
		File dir = new File(root, "media");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath() + File.separator;
	}
}
