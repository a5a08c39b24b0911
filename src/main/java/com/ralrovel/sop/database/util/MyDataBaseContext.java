package com.ralrovel.sop.database.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import com.melvelin.ecity.android.applibrary.utils.FileUtil;

import java.io.File;

/**
 * 数据库文件放在应用媒体目录下（与 MyApplication.getDatabase 相同的位置），文件名补上 .db
 */
public class MyDataBaseContext extends ContextWrapper {

	public MyDataBaseContext(Context base) {
		super(base);
	}

	@Override
	public File getDatabasePath(String name) {
		String fileName = name.toLowerCase().endsWith(".db") ? name : name + ".db";
		File dir = new File(FileUtil.getInstance(getBaseContext()).getMediaPath());
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return new File(dir, fileName);
	}

	@Override
	public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
		return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
	}

	@Override
	public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory,
			DatabaseErrorHandler errorHandler) {
		return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name).getPath(), factory, errorHandler);
	}
}
