/*
 * Manages the SQLite database "stopgpsposition" as a lazily built singleton. It uses the same
 * GPSPositionDaoMaster and session types as the "gpsposition" holder, so both files share one
 * schema but keep separate data. The constructor opens the file through setDataBase.
 * closeDaoSession clears and drops the session, closeHelper and closeConnection close the helper,
 * and openHelper passes the stored connection to the helper's onOpen callback.
 */
package com.ralrovel.sop.database.initdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ralrovel.sop.database.daomaster.GPSPositionDaoMaster;
import com.ralrovel.sop.database.daosession.GPSPositionDaoSession;
import com.ralrovel.sop.database.util.MyDataBaseContext;

public class InitStopGPSPositionDB {
	private GPSPositionDaoMaster mDaoMaster;
	private GPSPositionDaoSession mDaoSession;

	/**
	 * 数据库帮助类
	 */
	private GPSPositionDaoMaster.DevOpenHelper mDevOpenHelper;

	private SQLiteDatabase db;

	private MyDataBaseContext myDataBaseContext;

	private static InitStopGPSPositionDB instance = null;

	private InitStopGPSPositionDB(Context context) {
		myDataBaseContext = new MyDataBaseContext(
				context.getApplicationContext());
		setDataBase();
	}

	public static InitStopGPSPositionDB getInstance(Context context) {
		if (instance == null) {
			synchronized (InitStopGPSPositionDB.class) {
				if (instance == null) {
					instance = new InitStopGPSPositionDB(context);
				}
			}
		}
		return instance;
	}

	/**
	 * 初始化数据库
	 */
	private void setDataBase() {

		// Only the file name differs from InitGPSPositionDB, and that name is what keeps these
		// rows apart from the other position table.
		mDevOpenHelper = new GPSPositionDaoMaster.DevOpenHelper(
				myDataBaseContext, "stopgpsposition", null);

		db = mDevOpenHelper.getWritableDatabase();

		mDaoMaster = new GPSPositionDaoMaster(db);

		mDaoSession = mDaoMaster.newSession();
	}

	/**
	 * Returns null once closeDaoSession has run, because setDataBase is private and nothing else
	 * creates a new session.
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
			mDaoSession.clear();

			mDaoSession = null;
		}
	}

	public void openHelper() {

		// The helper must not be null here, which holds after construction because closeHelper
		// closes the helper but never clears the field.
		mDevOpenHelper.onOpen(getDB());
	}

	/**
	 * 关闭数据库连接
	 */
	public void closeConnection() {
		closeHelper();
	}
}
