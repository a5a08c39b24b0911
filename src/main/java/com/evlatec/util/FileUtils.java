package com.evlatec.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 由 Uri 取得本地文件路径
 */
public class FileUtils {

	/**
	 * Uri 对应的文件路径：file:// 直接取路径；文档与媒体库的 Uri 查询其 DATA 列；
	 * 查不到路径的内容（如其他应用提供的文件）复制到应用缓存目录后返回副本路径。取不到时返回 null。
	 */
	public static String getPath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		try {
			if (DocumentsContract.isDocumentUri(context, uri)) {
				path = getDocumentPath(context, uri);
			} else if ("content".equalsIgnoreCase(uri.getScheme())) {
				path = getDataColumn(context, uri, null, null);
			}
		} catch (Exception e) {
			path = null;
		}
		if (path != null && new File(path).exists()) {
			return path;
		}
		if ("content".equalsIgnoreCase(uri.getScheme())) {
			return copyToCache(context, uri);
		}
		return path;
	}

	/**
	 * 同 getPath
	 */
	public static String getPathFromUri(Context context, Uri uri) {
		return getPath(context, uri);
	}

	private static String getDocumentPath(Context context, Uri uri) {
		String authority = uri.getAuthority();
		String docId = DocumentsContract.getDocumentId(uri);
		if ("com.android.externalstorage.documents".equals(authority)) {
			String[] split = docId.split(":");
			if (split.length > 1 && "primary".equalsIgnoreCase(split[0])) {
				return Environment.getExternalStorageDirectory() + "/" + split[1];
			}
		} else if ("com.android.providers.downloads.documents".equals(authority)) {
			if (docId.startsWith("raw:")) {
				return docId.substring(4);
			}
			try {
				Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
						Long.parseLong(docId));
				return getDataColumn(context, contentUri, null, null);
			} catch (NumberFormatException e) {
				return null;
			}
		} else if ("com.android.providers.media.documents".equals(authority)) {
			String[] split = docId.split(":");
			if (split.length < 2) {
				return null;
			}
			Uri contentUri = null;
			if ("image".equals(split[0])) {
				contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			} else if ("video".equals(split[0])) {
				contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
			} else if ("audio".equals(split[0])) {
				contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
			}
			if (contentUri == null) {
				return null;
			}
			return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
		}
		return null;
	}

	private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
					selection, selectionArgs, null);
			if (cursor != null && cursor.moveToFirst()) {
				int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
				return index >= 0 ? cursor.getString(index) : null;
			}
		} catch (Exception e) {
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	private static String copyToCache(Context context, Uri uri) {
		String name = null;
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				name = cursor.getString(0);
			}
		} catch (Exception e) {
			name = null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		if (name == null || name.length() == 0) {
			name = "file_" + System.currentTimeMillis();
		}
		File dir = new File(context.getCacheDir(), "picked");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File out = new File(dir, name.replace('/', '_'));
		InputStream in = null;
		OutputStream os = null;
		try {
			in = context.getContentResolver().openInputStream(uri);
			if (in == null) {
				return null;
			}
			os = new FileOutputStream(out);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				os.write(buf, 0, n);
			}
			return out.getAbsolutePath();
		} catch (Exception e) {
			return null;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (os != null) {
					os.close();
				}
			} catch (Exception ignored) {
				// 关闭失败不影响结果
			}
		}
	}
}
