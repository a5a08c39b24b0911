/*
 * Opens the SQLite database "mapresource" once per process and keeps it behind a lazily created
 * singleton. getInstance builds the object under a class lock. Its constructor calls setDataBase,
 * which opens a writable connection through the DevOpenHelper, then builds a
 * MapResourceCacheDaoMaster on it and a session from that master. getDaoSession and getDB hand out
 * the session and connection.
 */
package com.ralrovel.sop.database.initdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ralrovel.sop.database.daomaster.MapResourceCacheDaoMaster;
import com.ralrovel.sop.database.daosession.MapResourceCacheDaoSession;
import com.ralrovel.sop.database.util.MyDataBaseContext;

public class InitMapResourceCacheDB {
	private MapResourceCacheDaoMaster mDaoMaster;
	private MapResourceCacheDaoSession mDaoSession;

	/**
	 * 数据库帮助类
	 */
	private MapResourceCacheDaoMaster.DevOpenHelper mDevOpenHelper;

	private SQLiteDatabase db;

	private MyDataBaseContext myDataBaseContext;


	private static InitMapResourceCacheDB instance = null;


	private InitMapResourceCacheDB(Context context)
	{
		// The application context outlives any single screen, so keeping it here does not tie the
		// singleton to an Activity.
		myDataBaseContext = new MyDataBaseContext(context.getApplicationContext());
		setDataBase();
	}


	public static InitMapResourceCacheDB getInstance(Context context)
	{
		if(instance == null)
		{
			synchronized (InitMapResourceCacheDB.class) {
				if(instance == null){
					instance = new InitMapResourceCacheDB(context);
				}
			}
		}
		return instance;
	}


	public void onUpgrade()
	{

	}

	/**
	 * 初始化数据库
	 */
	public void setDataBase()
	{

		// Calling this public method again replaces all three fields, and references taken earlier
		// keep the previous objects.
		mDevOpenHelper = new MapResourceCacheDaoMaster.DevOpenHelper(myDataBaseContext, "mapresource", null);

		db = mDevOpenHelper.getWritableDatabase();

		mDaoMaster = new MapResourceCacheDaoMaster(db);

		mDaoSession = mDaoMaster.newSession();
	}

	public MapResourceCacheDaoSession getDaoSession() {
		return mDaoSession;
	}


	public SQLiteDatabase getDB() {
		return db;
	}


}
