package com.evlatec.util;

import java.io.File;

/**
 * 文件大小
 */
public class FileSizeUtil {

	/**
	 * 文件或目录（递归）的字节数；路径不存在时为 0
	 */
	public static Long getFilesSize(String path) {
		if (path == null) {
			return 0L;
		}
		return sizeOf(new File(path));
	}

	private static long sizeOf(File file) {
		if (!file.exists()) {
			return 0;
		}
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += sizeOf(child);
			}
		}
		return size;
	}
}
