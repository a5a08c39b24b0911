/*
 * Gives the app one shared handle to the SQLite database "uploadRecord", created lazily by
 * getInstance under a class lock. The constructor calls setDataBase. That method opens the
 * writable connection through a DevOpenHelper, wraps it in an UploadRecordDaoMaster and starts one
 * session. Callers use getDaoSession for DAO access and getDB for the underlying connection.
 */
package com.ralrovel.sop.database.initdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ralrovel.sop.database.daomaster.UploadRecordDaoMaster;
import com.ralrovel.sop.database.daosession.UploadRecordDaoSession;
import com.ralrovel.sop.database.util.MyDataBaseContext;

public class InitUploadRecordDB {
	private UploadRecordDaoMaster mDaoMaster;
	private UploadRecordDaoSession mDaoSession;

	/**
	 * 数据库帮助类
	 */
	private UploadRecordDaoMaster.DevOpenHelper mDevOpenHelper;

	private SQLiteDatabase db;

	private MyDataBaseContext myDataBaseContext;

	private static InitUploadRecordDB instance = null;

	/**
	 * Wrapping the application context rather than the caller's context means the long-lived
	 * singleton holds no Activity.
	 */
	private InitUploadRecordDB(Context context) {
		myDataBaseContext = new MyDataBaseContext(
				context.getApplicationContext());
		setDataBase();
	}

	public static InitUploadRecordDB getInstance(Context context) {
		if (instance == null) {
			synchronized (InitUploadRecordDB.class) {
				if (instance == null) {
					instance = new InitUploadRecordDB(context);
				}
			}
		}
		return instance;
	}

	/**
	 * 初始化数据库
	 */
	public void setDataBase() {

		// A second call to this public method replaces the helper, connection and session, and
		// earlier references keep the old objects.
		mDevOpenHelper = new UploadRecordDaoMaster.DevOpenHelper(
				myDataBaseContext, "uploadRecord", null);

		db = mDevOpenHelper.getWritableDatabase();

		mDaoMaster = new UploadRecordDaoMaster(db);

		mDaoSession = mDaoMaster.newSession();
	}

	public UploadRecordDaoSession getDaoSession() {
		return mDaoSession;
	}

	public SQLiteDatabase getDB() {
		return db;
	}

}
