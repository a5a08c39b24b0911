package com.z3app.android.util;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 文件工具类
 */
public class FileUtil {

	private static FileUtil instance;

	private final Context context;

	private FileUtil(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static synchronized FileUtil getInstance(Context context) {
		if (instance == null) {
			instance = new FileUtil(context);
		}
		return instance;
	}

	/**
	 * 应用的缓存目录（优先外部缓存目录）
	 */
	public File getCacheDir() {
		File dir = context.getExternalCacheDir();
		if (dir == null) {
			dir = context.getCacheDir();
		}
		return dir;
	}

	/**
	 * 清空缓存目录
	 */
	public void deleteCacheDir() {
		File dir = getCacheDir();
		if (dir == null || !dir.exists()) {
			return;
		}
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				deleteFile(f);
			}
		}
	}

	/**
	 * 删除缓存目录下的指定文件
	 */
	public boolean delFile(String fileName) {
		File dir = getCacheDir();
		if (dir == null || fileName == null) {
			return false;
		}
		File file = new File(dir, fileName);
		return file.exists() && file.delete();
	}

	/**
	 * 删除文件或目录（目录递归删除）
	 */
	public static boolean deleteFile(File file) {
		if (file == null || !file.exists()) {
			return false;
		}
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					deleteFile(child);
				}
			}
		}
		return file.delete();
	}

	/**
	 * 取文件信息；文件不存在时大小为 0
	 */
	public static FileInfo getFileInfo(File file) {
		FileInfo info = new FileInfo();
		if (file == null) {
			return info;
		}
		info.Name = file.getName();
		info.Path = file.getAbsolutePath();
		info.IsDirectory = file.isDirectory();
		info.LastModified = file.lastModified();
		info.Size = file.exists() ? (file.isDirectory() ? getDirSize(file) : file.length()) : 0;
		return info;
	}

	private static long getDirSize(File dir) {
		long size = 0;
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				size += f.isDirectory() ? getDirSize(f) : f.length();
			}
		}
		return size;
	}

	/**
	 * 文件大小格式化，如 1.50MB
	 */
	public static String formetFileSize(long size) {
		DecimalFormat df = new DecimalFormat("#.00");
		if (size <= 0) {
			return "0B";
		}
		if (size < 1024) {
			return size + "B";
		} else if (size < 1048576) {
			return df.format((double) size / 1024) + "KB";
		} else if (size < 1073741824) {
			return df.format((double) size / 1048576) + "MB";
		} else {
			return df.format((double) size / 1073741824) + "GB";
		}
	}
}
