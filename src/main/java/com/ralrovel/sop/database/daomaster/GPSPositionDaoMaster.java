package com.ralrovel.sop.database.daomaster;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralrovel.sop.database.classdao.GPSPositionBeanDao;
import com.ralrovel.sop.database.daosession.GPSPositionDaoSession;

/**
 * 定位记录库：建表与创建会话
 */
public class GPSPositionDaoMaster {

	public static final int SCHEMA_VERSION = 1;

	private final SQLiteDatabase db;

	public GPSPositionDaoMaster(SQLiteDatabase db) {
		this.db = db;
	}

	public static void createAllTables(SQLiteDatabase db) {
		GPSPositionBeanDao.createTable(db);
	}

	public GPSPositionDaoSession newSession() {
		return new GPSPositionDaoSession(db);
	}

	/**
	 * 打开（必要时创建）库文件并建表
	 */
	public static class DevOpenHelper extends SQLiteOpenHelper {

		public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
			super(context, name, factory, SCHEMA_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			createAllTables(db);
		}

		@Override
		public void onOpen(SQLiteDatabase db) {
			super.onOpen(db);
			// 库文件可能由其他途径先行创建，确保表存在
			if (!db.isReadOnly()) {
				createAllTables(db);
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			createAllTables(db);
		}
	}
}
