package com.ralrovel.sop.database.daosession;

import android.database.sqlite.SQLiteDatabase;

/**
 * Config 库的会话
 */
public class ConfigDaoSession {

	private final SQLiteDatabase db;

	public ConfigDaoSession(SQLiteDatabase db) {
		this.db = db;
	}

	public SQLiteDatabase getDatabase() {
		return db;
	}
}
