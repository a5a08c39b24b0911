/*
 * Gives the app one shared handle to the SQLite database "stoppoint". getInstance creates it on
 * first use with double-checked locking. The constructor calls setDataBase, which opens the file
 * writable through a DevOpenHelper, builds a StopPointDaoMaster on that connection and opens a
 * session. Callers read and write through getDaoSession, or through getDB for raw SQL.
 */
package com.ralrovel.sop.database.initdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ralrovel.sop.database.daomaster.StopPointDaoMaster;
import com.ralrovel.sop.database.daosession.StopPointDaoSession;
import com.ralrovel.sop.database.util.MyDataBaseContext;

public class InitStopPointDB {
	private StopPointDaoMaster mDaoMaster;
	private StopPointDaoSession mDaoSession;

	/**
	 * 数据库帮助类
	 */
	private StopPointDaoMaster.DevOpenHelper mDevOpenHelper;

	private SQLiteDatabase db;

	private MyDataBaseContext myDataBaseContext;

	private static InitStopPointDB instance = null;

	/**
	 * Only the application context is kept, so passing an Activity does not keep that Activity
	 * alive.
	 */
	private InitStopPointDB(Context context) {
		myDataBaseContext = new MyDataBaseContext(
				context.getApplicationContext());
		setDataBase();
	}

	public static InitStopPointDB getInstance(Context context) {
		if (instance == null) {
			synchronized (InitStopPointDB.class) {
				if (instance == null) {
					instance = new InitStopPointDB(context);
				}
			}
		}
		return instance;
	}

	/**
	 * 初始化数据库
	 */
	public void setDataBase() {

		// Because this method is public, a repeat call swaps in a new helper, connection and
		// session.
		mDevOpenHelper = new StopPointDaoMaster.DevOpenHelper(
				myDataBaseContext, "stoppoint", null);

		db = mDevOpenHelper.getWritableDatabase();

		mDaoMaster = new StopPointDaoMaster(db);

		mDaoSession = mDaoMaster.newSession();
	}

	public StopPointDaoSession getDaoSession() {
		return mDaoSession;
	}

	public SQLiteDatabase getDB() {
		return db;
	}

}
