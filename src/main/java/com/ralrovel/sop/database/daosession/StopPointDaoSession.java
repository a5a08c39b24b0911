package com.ralrovel.sop.database.daosession;

import android.database.sqlite.SQLiteDatabase;

/**
 * StopPoint 库的会话
 */
public class StopPointDaoSession {

	private final SQLiteDatabase db;

	public StopPointDaoSession(SQLiteDatabase db) {
		this.db = db;
	}

	public SQLiteDatabase getDatabase() {
		return db;
	}
}
