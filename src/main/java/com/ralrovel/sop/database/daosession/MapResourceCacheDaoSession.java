package com.ralrovel.sop.database.daosession;

import android.database.sqlite.SQLiteDatabase;

/**
 * MapResourceCache 库的会话
 */
public class MapResourceCacheDaoSession {

	private final SQLiteDatabase db;

	public MapResourceCacheDaoSession(SQLiteDatabase db) {
		this.db = db;
	}

	public SQLiteDatabase getDatabase() {
		return db;
	}
}
