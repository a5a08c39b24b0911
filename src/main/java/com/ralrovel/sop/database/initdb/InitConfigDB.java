/*
 * Keeps a single process-wide connection to the SQLite database named "config". The first
 * getInstance call builds it: the constructor runs setDataBase, which opens the file through a
 * DevOpenHelper and wraps the writable connection in a ConfigDaoMaster and one session. Callers
 * then use getDaoSession for DAO access or getDB for the raw connection.
 */
package com.ralrovel.sop.database.initdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ralrovel.sop.database.daomaster.ConfigDaoMaster;
import com.ralrovel.sop.database.daosession.ConfigDaoSession;
import com.ralrovel.sop.database.util.MyDataBaseContext;

public class InitConfigDB {
	private ConfigDaoMaster mDaoMaster;
	private ConfigDaoSession mDaoSession;

	/**
	 * 数据库帮助类
	 */
	private ConfigDaoMaster.DevOpenHelper mDevOpenHelper;

	private SQLiteDatabase db;

	private MyDataBaseContext myDataBaseContext;

	private static InitConfigDB instance = null;

	/**
	 * Only the application context is wrapped and kept, so the singleton does not hold on to an
	 * Activity that was passed in.
	 */
	private InitConfigDB(Context context) {
		myDataBaseContext = new MyDataBaseContext(
				context.getApplicationContext());
		setDataBase();
	}

	public static InitConfigDB getInstance(Context context) {
		if (instance == null) {
			synchronized (InitConfigDB.class) {
				if (instance == null) {
					instance = new InitConfigDB(context);
				}
			}
		}
		return instance;
	}

	/**
	 * 初始化数据库
	 */
	public void setDataBase() {

		// setDataBase is public, so calling it again replaces the helper, connection and session,
		// while objects that callers took earlier still point at the old ones.
		mDevOpenHelper = new ConfigDaoMaster.DevOpenHelper(myDataBaseContext,
				"config", null);
			
		db = mDevOpenHelper.getWritableDatabase();

		mDaoMaster = new ConfigDaoMaster(db);

		mDaoSession = mDaoMaster.newSession();
	}

	public ConfigDaoSession getDaoSession() {
		return mDaoSession;
	}

	public SQLiteDatabase getDB() {
		return db;
	}

}
