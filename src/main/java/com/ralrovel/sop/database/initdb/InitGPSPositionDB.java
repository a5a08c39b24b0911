/*
 * Holds one process-wide connection to the SQLite database "gpsposition" and its
 * GPSPositionDaoSession, built once through getInstance. Unlike the config holder, it can also be
 * wound down. closeDaoSession clears the session's cache and drops it. closeHelper and
 * closeConnection close the helper. openHelper hands the stored connection to the helper's onOpen
 * callback.
 */
package com.ralrovel.sop.database.initdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ralrovel.sop.database.daomaster.GPSPositionDaoMaster;
import com.ralrovel.sop.database.daosession.GPSPositionDaoSession;
import com.ralrovel.sop.database.util.MyDataBaseContext;

public class InitGPSPositionDB {
	private GPSPositionDaoMaster mDaoMaster;
	private GPSPositionDaoSession mDaoSession;

	/**
	 * 数据库帮助类
	 */
	private GPSPositionDaoMaster.DevOpenHelper mDevOpenHelper;

	private SQLiteDatabase db;

	private MyDataBaseContext myDataBaseContext;

	private static InitGPSPositionDB instance = null;

	private InitGPSPositionDB(Context context) {
		myDataBaseContext = new MyDataBaseContext(
				context.getApplicationContext());
		setDataBase();
	}

	public static InitGPSPositionDB getInstance(Context context) {
		if (instance == null) {
			synchronized (InitGPSPositionDB.class) {
				if (instance == null) {
					instance = new InitGPSPositionDB(context);
				}
			}
		}
		return instance;
	}

	/**
	 * 初始化数据库
	 */
	private void setDataBase() {

		mDevOpenHelper = new GPSPositionDaoMaster.DevOpenHelper(
				myDataBaseContext, "gpsposition", null);

		db = mDevOpenHelper.getWritableDatabase();

		mDaoMaster = new GPSPositionDaoMaster(db);

		mDaoSession = mDaoMaster.newSession();
	}

	/**
	 * Synchronized on the instance. After closeDaoSession this returns null for the rest of the
	 * instance's life, since setDataBase is private and only the constructor runs it.
	 */
	public synchronized GPSPositionDaoSession getDaoSession() {
		return mDaoSession;
	}

	public SQLiteDatabase getDB() {
		return db;
	}

	/**
	 * 关闭数据库Helper
	 */
	public void closeHelper() {
		if (mDevOpenHelper != null) {
			mDevOpenHelper.close();
		}
	}

	/**
	 * 关闭会话
	 */
	public void closeDaoSession() {
		if (mDaoSession != null) {
			// The cache is cleared before the reference is dropped, so entities cached by this
			// session are released too.
			mDaoSession.clear();

			mDaoSession = null;
		}
	}

	public void openHelper() {

		// This uses the connection stored by setDataBase and does not request a new one from the
		// helper.
		mDevOpenHelper.onOpen(getDB());
	}

	/**
	 * 关闭数据库连接
	 */
	public void closeConnection() {
		closeHelper();
	}
}
