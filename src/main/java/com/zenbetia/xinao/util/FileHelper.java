package com.zenbetia.xinao.util;

import android.content.Context;
import android.webkit.MimeTypeMap;

import com.zenbetia.xinao.HostApplication;

import java.io.File;
import java.util.Locale;

/**
 * 应用文件目录与文件操作。根目录是应用的外部文件目录（不可用时为内部 files 目录）下的 XinAo/：
 * media/（照片、视频）、media/temp、download、mapcache；数据库放在系统数据库目录。
 * 返回以 "/" 结尾的目录：getRootPath、getMediaPath、getDatabasePath；其余不带结尾分隔符。
 */
public class FileHelper {

	private static final String ROOT_DIR = "XinAo";

	private static FileHelper instance;

	public static synchronized FileHelper getInstance() {
		if (instance == null) {
			instance = new FileHelper();
		}
		return instance;
	}

	private FileHelper() {
	}

	private Context getContext() {
		return HostApplication.getApplication();
	}

	private File getRootDir() {
		Context context = getContext();
		File base = null;
		if (context != null) {
			base = context.getExternalFilesDir(null);
			if (base == null) {
				base = context.getFilesDir();
			}
		}
		if (base == null) {
			base = new File(System.getProperty("java.io.tmpdir"));
		}
		return ensureDir(new File(base, ROOT_DIR));
	}

	private static File ensureDir(File dir) {
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	/** 根目录，以 "/" 结尾 */
	public String getRootPath() {
		return getRootDir().getAbsolutePath() + File.separator;
	}

	/** 照片、视频目录，以 "/" 结尾 */
	public String getMediaPath() {
		return ensureDir(new File(getRootDir(), "media")).getAbsolutePath() + File.separator;
	}

	/** 临时图片（缩略图等）目录 */
	public String getMediaTempPath() {
		return ensureDir(new File(new File(getRootDir(), "media"), "temp")).getAbsolutePath();
	}

	/** 下载文件目录 */
	public String getDownloadedPath() {
		return ensureDir(new File(getRootDir(), "download")).getAbsolutePath();
	}

	/** 地图瓦片缓存目录 */
	public String getMapCachePath() {
		return ensureDir(new File(getRootDir(), "mapcache")).getAbsolutePath();
	}

	/** 数据库目录，以 "/" 结尾 */
	public String getDatabasePath() {
		Context context = getContext();
		File dir;
		if (context != null) {
			dir = context.getDatabasePath("xinao").getParentFile();
		} else {
			dir = new File(getRootDir(), "database");
		}
		return ensureDir(dir).getAbsolutePath() + File.separator;
	}

	/** 文件是否存在 */
	public boolean hasFile(String path) {
		if (path == null || path.length() == 0) {
			return false;
		}
		File file = new File(path);
		return file.exists() && file.isFile();
	}

	/** 目录存在或能建立时返回 true */
	public boolean hasFileDir(String path) {
		if (path == null || path.length() == 0) {
			return false;
		}
		File dir = new File(path);
		if (dir.isDirectory()) {
			return true;
		}
		return dir.mkdirs();
	}

	/** 删除文件；文件不存在时返回 false */
	public boolean deleteSDFile(String path) {
		if (path == null || path.length() == 0) {
			return false;
		}
		File file = new File(path);
		return file.isFile() && file.delete();
	}

	/** 取路径中的文件名 */
	public String getFileNameFromFullPath(String path) {
		if (path == null) {
			return "";
		}
		int index = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
		return index >= 0 ? path.substring(index + 1) : path;
	}

	/** 清除地图瓦片缓存 */
	public void clearTileCacheFiles() {
		deleteChildren(new File(getMapCachePath()));
	}

	private static void deleteChildren(File dir) {
		File[] children = dir.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			if (child.isDirectory()) {
				deleteChildren(child);
			}
			child.delete();
		}
	}

	/** 按扩展名取 MIME 类型；未知时为任意类型 */
	public static String getMIMEType(String fileName) {
		String type = null;
		if (fileName != null) {
			int dot = fileName.lastIndexOf('.');
			if (dot >= 0 && dot < fileName.length() - 1) {
				String ext = fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
				if ("apk".equals(ext)) {
					type = "application/vnd.android.package-archive";
				} else {
					type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
				}
			}
		}
		return type == null ? "*/*" : type;
	}
}
