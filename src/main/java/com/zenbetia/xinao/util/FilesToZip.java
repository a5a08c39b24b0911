package com.zenbetia.xinao.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 把文件打成 zip 包（放在照片目录下的 zip 目录），返回 zip 路径；失败返回 null。
 */
public class FilesToZip {

	private static FilesToZip instance;

	public static synchronized FilesToZip getInstance() {
		if (instance == null) {
			instance = new FilesToZip();
		}
		return instance;
	}

	private File getZipDir() {
		File dir = new File(FileHelper.getInstance().getMediaPath(), "zip");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	/** 单个文件打包 */
	public String zip(String filePath) {
		if (filePath == null) {
			return null;
		}
		return zip(Collections.singletonList(filePath));
	}

	/** 多个文件打进同一个包；不存在的文件跳过 */
	public synchronized String zip(List<String> filePaths) {
		if (filePaths == null) {
			return null;
		}
		File zipFile = new File(getZipDir(), System.currentTimeMillis() + "_" + System.nanoTime() % 100000 + ".zip");
		ZipOutputStream zos = null;
		try {
			zos = new ZipOutputStream(new FileOutputStream(zipFile));
			Set<String> names = new HashSet<String>();
			byte[] buffer = new byte[8192];
			for (String path : filePaths) {
				if (path == null) {
					continue;
				}
				File file = new File(path);
				if (!file.isFile()) {
					continue;
				}
				String name = file.getName();
				int n = 1;
				while (!names.add(name)) {
					name = (n++) + "_" + file.getName();
				}
				zos.putNextEntry(new ZipEntry(name));
				InputStream in = new BufferedInputStream(new FileInputStream(file));
				try {
					int len;
					while ((len = in.read(buffer)) != -1) {
						zos.write(buffer, 0, len);
					}
				} finally {
					in.close();
				}
				zos.closeEntry();
			}
			zos.finish();
			return zipFile.getAbsolutePath();
		} catch (IOException e) {
			zipFile.delete();
			return null;
		} finally {
			if (zos != null) {
				try {
					zos.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	/** zip 目录中以 suffix 结尾的文件路径 */
	public String[] getFiles(String suffix) {
		List<String> result = new ArrayList<String>();
		File[] files = getZipDir().listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isFile() && (suffix == null || file.getName().endsWith(suffix))) {
					result.add(file.getAbsolutePath());
				}
			}
		}
		return result.toArray(new String[0]);
	}

	/** 删除给定的文件 */
	public void delete(List<String> paths) {
		if (paths == null) {
			return;
		}
		for (String path : paths) {
			if (path != null) {
				File file = new File(path);
				if (file.isFile()) {
					file.delete();
				}
			}
		}
	}
}
