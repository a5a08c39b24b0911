/*
 * Provides small file-system helpers: checking whether a directory has entries, listing a
 * directory's entry paths, and asking StorageManager for all storage volume paths. Missing paths,
 * non-directories and unreadable folders give false or null rather than an exception.
 */
package com.ralrovel.sop.database.util;

import android.content.Context;
import android.os.storage.StorageManager;

import java.io.File;
import java.lang.reflect.Method;

public class SelectFileUtil {

	// 判断某个目录下是否有文件
	public static boolean hasFile(String strFile) {
		File f = new File(strFile);
		if (!f.exists()) { // 判断路径是否存在

			return false;

		}

		File[] files = f.listFiles();// 列出所有文件

		if (files == null) { // 不是目录或无法读取

			return false;

		}

		// Subdirectories count as entries, so a folder that holds only empty subfolders still
		// returns true.
		if (files.length == 0)
			return false;
		else
			return true;
	}

	public static String[] getAllSdPaths(Context context) {
		String[] paths = null;
		StorageManager mStorageManager = (StorageManager) context
				.getSystemService(Context.STORAGE_SERVICE);
		try {
			// getVolumePaths 为隐藏接口，通过反射调用
			Method mMethodGetPaths = mStorageManager.getClass().getMethod(
					"getVolumePaths");
			paths = (String[]) mMethodGetPaths.invoke(mStorageManager);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return paths;
	}

	/**
	 * This is an instance method, unlike the two static helpers. It returns null when the path is
	 * missing or cannot be listed, and an empty array for an empty directory.
	 */
	public String[] queryPaths(String strFile) {
		File f = new File(strFile);
		if (!f.exists()) { // 判断路径是否存在
			return null;
		}

		File[] files = f.listFiles();// 列出所有文件
		if (files == null) { // 不是目录或无法读取
			return null;
		}
		String[] strFiles = new String[files.length];

		for (int i = 0; i < files.length; i++) {
			// File.toString gives the path, so each element is the folder path joined with the
			// entry name.
			strFiles[i] = files[i].toString();
		}
		return strFiles;
	}

}
