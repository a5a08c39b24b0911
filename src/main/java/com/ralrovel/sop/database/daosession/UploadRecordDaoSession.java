package com.ralrovel.sop.database.daosession;

import android.database.sqlite.SQLiteDatabase;

/**
 * UploadRecord 库的会话
 */
public class UploadRecordDaoSession {

	private final SQLiteDatabase db;

	public UploadRecordDaoSession(SQLiteDatabase db) {
		this.db = db;
	}

	public SQLiteDatabase getDatabase() {
		return db;
	}
}
