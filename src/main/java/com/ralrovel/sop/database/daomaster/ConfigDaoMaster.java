package com.ralrovel.sop.database.daomaster;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralrovel.sop.database.daosession.ConfigDaoSession;

/**
 * Config 库：打开库文件并创建会话（库中暂无表）
 */
public class ConfigDaoMaster {

	public static final int SCHEMA_VERSION = 1;

	private final SQLiteDatabase db;

	public ConfigDaoMaster(SQLiteDatabase db) {
		this.db = db;
	}

	public ConfigDaoSession newSession() {
		return new ConfigDaoSession(db);
	}

	/**
	 * 打开（必要时创建）库文件
	 */
	public static class DevOpenHelper extends SQLiteOpenHelper {

		public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
			super(context, name, factory, SCHEMA_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
