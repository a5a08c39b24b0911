package com.ralrovel.sop.database.daosession;

import android.database.sqlite.SQLiteDatabase;

import com.ralrovel.sop.database.classdao.GPSPositionBeanDao;

/**
 * 定位记录库的会话：持有各表的 DAO
 */
public class GPSPositionDaoSession {

	private GPSPositionBeanDao gpsPositionBeanDao;

	public GPSPositionDaoSession(SQLiteDatabase db) {
		gpsPositionBeanDao = new GPSPositionBeanDao(db);
	}

	public GPSPositionBeanDao getGPSPositionBeanDao() {
		return gpsPositionBeanDao;
	}

	/**
	 * 清除会话持有的 DAO
	 */
	public void clear() {
		gpsPositionBeanDao = null;
	}
}
